/*
 * An AMF3 writer that rewrites values according to whether their class name matches a scan prefix
 * from DB1FlexAdapterUtil.isScanClass. Enums of matched classes are wrapped in DB1EnumSupport, and
 * other enums are sent as their toString text. While writing happens inside a matched object,
 * Booleans go out as DB1Boolean holders and Dates as DB1Date values. objectSerialization tracks
 * the object whose properties are being written, so that null Long properties can be sent as NaN.
 */
package br.com.db1.flexadapter;

import br.com.db1.flexadapter.enumresolve.DB1EnumSupport;
import br.com.db1.flexadapter.type.DB1Boolean;
import br.com.db1.flexadapter.type.DB1Date;
import br.com.db1.logger.DB1Logger;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.Amf3Output;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;

import org.apache.log4j.Logger;

public class DB1Amf3Output extends Amf3Output {
	
	private DB1Logger log = new DB1Logger (Logger.getLogger(this.getClass()));		
	
	public DB1Amf3Output(SerializationContext context) {
		super(context);
	}
	
	/**
	 * A nesting depth counter that is raised before and lowered after writing each matched object.
	 * Because of it, a Boolean or Date at any depth below a matched bean is still wrapped.
	 */
	public Integer isScanClass = 0;
	/**
	 * Stays true while a DB1Date is being written, so any Date reached inside it passes through
	 * unchanged instead of being wrapped again.
	 */
	public Boolean pula = false;

	protected Object objectSerialization;
	
	@Override
	protected void writeCustomObject(Object obj) throws IOException {
		// Saves and restores the previous object, so that when a nested custom object finishes,
		// the outer object is current again for its remaining properties.
		Object oldObject = this.objectSerialization;
		this.objectSerialization = obj;
        super.writeCustomObject(obj);
        this.objectSerialization = oldObject;
    }   
	
	@Override
	public void writeObject(Object o) throws IOException
	{
		
		Boolean passIsScanClass = o != null && DB1FlexAdapterUtil.isScanClass(o.getClass().getName());
		if(passIsScanClass) isScanClass++;
		
		if(o instanceof Enum && passIsScanClass) {
			DB1EnumSupport enumHolder = new DB1EnumSupport((Enum)o);
			super.writeObject(enumHolder);		    
		} else if (o instanceof Enum && !passIsScanClass) {
			super.writeObject(o.toString());
		} else if (o instanceof Boolean && isScanClass > 0) {
			DB1EnumSupport enumHolder = new DB1EnumSupport((Boolean) o ? DB1Boolean.TRUE : DB1Boolean.FALSE);
			super.writeObject(enumHolder);
		} else if (o instanceof Date && isScanClass > 0 && !pula) {
			DB1Date db1Date = new DB1Date(); 
			db1Date.parseDateAsString((Date)o);
			pula = true;
			super.writeObject(db1Date);
			pula = false;
		} else {
			super.writeObject(o);
		}
		
		if(passIsScanClass) isScanClass--;
		
	}

	@Override
	public void writeObjectProperty(String name, Object value) throws IOException {
		
		if(this.objectSerialization != null && value == null) {
			Field field = null;
			
			try {
				field = this.objectSerialization.getClass().getField(name);
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			}

			try {
				// getField finds only public fields. When it fails, the loop below searches
				// declared fields of any access up the superclass chain.
				if(field == null) {
					// Procura o campo tambem nas superclasses.
					for(Class<?> classe = this.objectSerialization.getClass(); field == null && classe != null; classe = classe.getSuperclass()) {
						try {
							field = classe.getDeclaredField(name);
						} catch (NoSuchFieldException e) {
						}
					}
				}
				// Only a null property declared as java.lang.Long is replaced by NaN; null values
				// of other types are written as null.
				if(field != null && field.getType().getName().equals("java.lang.Long")) {
					super.writeObjectProperty(name, Double.NaN);
					return;
				}
			} catch (SecurityException e) {
			}
		}
		super.writeObjectProperty(name, value);
	}	
	
}
