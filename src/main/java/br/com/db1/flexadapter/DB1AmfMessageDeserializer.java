/*
 * A message deserializer whose AMF0 reader is a DB1Amf0Input, so AMF3 bodies are decoded by
 * DB1Amf3Input. Loading the class registers DB1EnumSupportPropertyProxy for both DB1EnumSupport
 * and Enum in the global proxy registry. setSerializationContext and initialize each replace the
 * reader. initialize also binds the stream and the trace, and debugging is on only when a trace is
 * given.
 */
package br.com.db1.flexadapter;

import br.com.db1.flexadapter.enumresolve.DB1EnumSupport;
import br.com.db1.flexadapter.enumresolve.DB1EnumSupportPropertyProxy;

import flex.messaging.io.PropertyProxyRegistry;
import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfTrace;

import java.io.InputStream;

public class DB1AmfMessageDeserializer extends AmfMessageDeserializer {
	
	static {
		PropertyProxyRegistry.getRegistry().register(DB1EnumSupport.class, new DB1EnumSupportPropertyProxy() );
		PropertyProxyRegistry.getRegistry().register(Enum.class, new DB1EnumSupportPropertyProxy() );
	}
	
	public DB1AmfMessageDeserializer() {
	}
	
    public void setSerializationContext(SerializationContext context)
    {
        amfIn = new DB1Amf0Input(context);
    }

	public void initialize(SerializationContext context, InputStream in, 
			AmfTrace trace) {
		amfIn = new DB1Amf0Input(context);
        amfIn.setInputStream(in);
        debugTrace = trace;
        isDebug = (debugTrace != null);
        amfIn.setDebugTrace(debugTrace);
    }    
    
}
