/*
 * Takes a request split into JsonAdaptorObject parts and returns the response parts.
 */
package kr.co.bralavio.lemp.hybrid.common.server;

public interface AbstractJsonAdaptor {

	JsonAdaptorObject dispatch(JsonAdaptorObject request);
}
