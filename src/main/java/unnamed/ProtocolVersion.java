/*
 * Names two protocol versions as enum constants, PROTO2 and PROTO3.
 */
package unnamed;

public enum ProtocolVersion {

  PROTO2,
  PROTO3;

}
