/*
 * Serializes AMF messages as the BlazeDS serializer does, but writes through DB1Amf0Output.
 * setVersion must come before initialize, because version 3 or higher turns on AVM+ (AMF3) output.
 */
package br.com.db1.flexadapter;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.AmfTrace;

import java.io.OutputStream;

public class DB1AmfMessageSerializer extends AmfMessageSerializer {

	public DB1AmfMessageSerializer() {
	}

	public void initialize(SerializationContext context, OutputStream out,
			AmfTrace trace) {
		amfOut = new DB1Amf0Output(context);
		amfOut.setOutputStream(out);
		amfOut.setAvmPlus(version >= 3);
		debugTrace = trace;
		isDebug = (debugTrace != null);
		amfOut.setDebugTrace(debugTrace);
	}
}
