/*
 * An AMF0 reader that swaps in DB1Amf3Input for AMF3 values and then lets the base class read the
 * value.
 */
package br.com.db1.flexadapter;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.Amf0Input;
import flex.messaging.io.amf.AmfTypes;

import java.io.IOException;

public class DB1Amf0Input extends Amf0Input {

	public DB1Amf0Input(SerializationContext context) {
		super(context);
	}

	@Override
    protected Object readObjectValue(int type) throws ClassNotFoundException, IOException
    {

        // The nested reader is built only once, from the shared context, trace and stream, and is
        // reused for later AMF3 values.
        if (type == AmfTypes.kAvmPlusObjectType && avmPlusInput == null)
        {
            avmPlusInput = new DB1Amf3Input(context);
            avmPlusInput.setDebugTrace(trace);
            avmPlusInput.setInputStream(in);
        }     
        return super.readObjectValue(type);
    }
}
