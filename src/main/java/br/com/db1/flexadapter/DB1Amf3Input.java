/*
 * An AMF3 reader that post-processes each decoded value. NaN doubles become null, and the wrapper
 * types written by DB1Amf3Output are turned back into plain values. Enum holders yield their enum,
 * DB1Boolean yields a boolean, and DB1Date yields the result of stringAsDate. The constructor
 * installs DB1EnumSupportPropertyProxy as the bean proxy.
 */
package br.com.db1.flexadapter;

import br.com.db1.flexadapter.enumresolve.DB1EnumSupport;
import br.com.db1.flexadapter.enumresolve.DB1EnumSupportPropertyProxy;
import br.com.db1.flexadapter.type.DB1Boolean;
import br.com.db1.flexadapter.type.DB1Date;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.Amf3Input;

import java.io.IOException;

public class DB1Amf3Input extends Amf3Input {

	public DB1Amf3Input(SerializationContext context) {
		super(context);
		beanProxy = new DB1EnumSupportPropertyProxy();
	}
	
	@Override
	public Object readObject() throws ClassNotFoundException, IOException
    {
		Object value = super.readObject();
		
		// NaN maps back to null, which undoes the NaN that DB1Amf3Output writes for null Long
		// properties.
		if(value instanceof Double && ((Double)value).isNaN()) {
			value = null;
		} else {
			if(value instanceof DB1EnumSupport) {
				DB1EnumSupport enumHolder = (DB1EnumSupport)value;
				return enumHolder.getEnumType();
			}
			
			if(value instanceof DB1Boolean) {
				if(DB1Boolean.TRUE.equals(value)) {
					return true;
				} else {
					return false;
				}
			}
			
			if(value instanceof DB1Date) {
				return ((DB1Date)value).stringAsDate();
			}
		}
		return value;
		
    }
}
