/*
 * Holds client and device descriptors as mutable public fields; the boxed types let any number or
 * flag stay null.
 */
package unnamed;

public final class ClientMetadata {

  public String sdkVersion;

  public String osName;

  public String osVersion;

  public String deviceModel;

  public NetworkInfoType networkInfo;

  public String locale;

  public Boolean isRooted;

  public Boolean isEmulator;

  public Boolean isTablet;

  public Integer apiLevel;

  public Integer screenDensity;

}
