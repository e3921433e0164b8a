/*
 * An AMF endpoint that reads requests through DB1AmfMessageDeserializer and takes its serializer
 * class name from application properties. The no-argument constructor delegates with management
 * disabled, and both constructors install the custom deserializer. The serializer name is looked
 * up each time it is requested. A null lookup falls back to the default constant, and a blank
 * result raises DB1ResourceNotFoundException. The Java 1.5 serializer name resolves to the same
 * class.
 */
package br.com.db1.flexadapter;

import br.com.db1.exception.general.DB1ResourceNotFoundException;
import br.com.db1.flexadapter.constants.FlexAdapterConstants;
import br.com.db1.flexadapter.resource.ApplicationProperties;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.logger.DB1Logger;

import flex.messaging.MessageBroker;
import flex.messaging.endpoints.AMFEndpoint;

import org.apache.log4j.Logger;

public class DB1AMFEndPoint extends AMFEndpoint {
	
	private DB1Logger log = new DB1Logger (Logger.getLogger(this.getClass()));
	
	public DB1AMFEndPoint() {
		this(false);
	}
	
	@Override
	public MessageBroker getMessageBroker() {
		return super.getMessageBroker();
	}
	
	public DB1AMFEndPoint(boolean enableManagement) {
		super(enableManagement);
		// Sets the inherited deserializer class, so requests are decoded by
		// DB1AmfMessageDeserializer and, through it, by the DB1 AMF readers.
		deserializerClass = DB1AmfMessageDeserializer.class;
	}
	
	protected String getDeserializerClassName() {
        return DB1AmfMessageDeserializer.class.getName();
    }
	
	protected String getSerializerClassName() {
        String className = ApplicationProperties.getProperty(FlexAdapterConstants.PROP_SERIALIZER, FlexAdapterConstants.PROP_SERIALIZER_VALUE_DEFAULT);
        // Covers a null lookup result by retrying with the default constant.
        if(className == null){
        	className = FlexAdapterConstants.PROP_SERIALIZER_VALUE_DEFAULT;
        }
        
        // A name that is empty or only whitespace, such as "  ", trims to length 0 and is rejected
        // with a logged error.
        if (className == null || className.trim().length() <= 0) {
        	log.error("Nenhuma classe de serialização encontrada.");
        	throw new DB1ResourceNotFoundException(DB1Bundle.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_PROP_NOT_SET));
        }else {
        	log.info("Retornando a classe de serialização " + className);
            return className;
        }        
        
    }
	
	protected String getSerializerJava15ClassName() {
        return getSerializerClassName();
    }
	
}
