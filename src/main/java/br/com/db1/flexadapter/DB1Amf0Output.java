/*
 * An AMF0 writer whose nested AMF3 writer is a DB1Amf3Output bound to the same context, stream and
 * trace.
 */
package br.com.db1.flexadapter;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.Amf0Output;

public class DB1Amf0Output extends Amf0Output {

	public DB1Amf0Output(SerializationContext context) {
		super(context);
	}

	protected void createAMF3Output()
    {
        avmPlusOutput = new DB1Amf3Output(context);
        avmPlusOutput.setOutputStream(out);
        avmPlusOutput.setDebugTrace(trace);
        isDebug = true;
    }     
}
