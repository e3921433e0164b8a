/*
 * A remoting adapter that serves each message by invoking a Java method on the destination's
 * service instance. It converts DB1Date parameters, applies the include or exclude method lists
 * and any security constraint, and obtains the instance from the factory. It calls
 * clearHibernateCache first when that method exists, then invokes the matched method and saves the
 * instance. Failures from the target are rethrown as MessageException, and the code of an
 * IDB1BaseException is kept.
 */
package br.com.db1.flexadapter;

import br.com.db1.exception.IDB1BaseException;
import br.com.db1.flexadapter.type.DB1Date;
import br.com.db1.logger.DB1Logger;

import flex.messaging.FactoryInstance;
import flex.messaging.MessageException;
import flex.messaging.config.SecurityConstraint;
import flex.messaging.messages.Message;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.services.remoting.RemotingDestination;
import flex.messaging.services.remoting.adapters.JavaAdapter;
import flex.messaging.services.remoting.adapters.RemotingMethod;
import flex.messaging.util.MethodMatcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DB1JavaAdapter extends JavaAdapter {
	
	private DB1Logger log = new DB1Logger (Logger.getLogger(this.getClass()));
	
	private Map includeMethods;
    private Map excludeMethods;
	
	public Object invoke(Message message)
    {
        RemotingDestination remotingDestination = (RemotingDestination)getDestination();

        RemotingMessage rmsg = (RemotingMessage)message;

        FactoryInstance factoryInstance = remotingDestination.getFactoryInstance();

        String className = factoryInstance.getSource();

        rmsg.setSource(className);


        String methodName = rmsg.getOperation();

		// Copies the parameters so that the DB1Date replacement leaves the message's own list
		// untouched.
		List<Object> newParamList = new ArrayList<Object>(rmsg.getParameters());
		
		substituiDB1Date(newParamList);
		
		Object result = null;

        // Both maps are rebuilt on every call, and null means no list is configured. When an
        // include list exists, the exclude list is ignored.
        Map includeMethods = toMethodMap(getIncludeMethodIterator());
        Map excludeMethods = toMethodMap(getExcludeMethodIterator());

        try
        {
            if (includeMethods != null)
            {
                RemotingMethod method = (RemotingMethod) includeMethods.get(methodName);

                if (method == null)
                {
                	MethodMatcher.methodNotFound(methodName, null, new MethodMatcher.Match(null));
                	
                }

               
                SecurityConstraint constraint = method.getSecurityConstraint();

                if (constraint != null)
                {
                    getDestination().getService().getMessageBroker().getLoginManager().checkConstraint(constraint);
                }
            }
            else if (excludeMethods != null)
            {
                if (excludeMethods.containsKey(methodName))
                {
                	log.error("Método não encontrado " + methodName);
                	MethodMatcher.methodNotFound(methodName, null, new MethodMatcher.Match(null));
                }
            }

            Object instance = createInstance(factoryInstance.getInstanceClass());

            if (instance == null)
            {
                MessageException me = new MessageException("Null instance returned from: " + factoryInstance);
                me.setCode("Server.Processing");
                log.error("Falha ao obter Instância");
                throw me;
            }

            Class c = instance.getClass();

            MethodMatcher methodMatcher = remotingDestination.getMethodMatcher();
            // Matching runs on the converted list, so the method is chosen by the types after
            // DB1Date replacement.
            Method method = methodMatcher.getMethod(c, methodName, newParamList);

            Method hibMethod = null;
            try
            {
                // A failed lookup just leaves hibMethod null, so only classes with a public
                // no-argument clearHibernateCache get it called before each invocation.
                hibMethod = c.getMethod("clearHibernateCache");
            }
            catch (Exception e) { }

            if (hibMethod != null)
            {
                hibMethod.invoke(instance);
            }

                    result = method.invoke(instance, newParamList.toArray());

            // Runs only after a successful invocation; any exception skips saveInstance.
            saveInstance(instance);
        }
        catch (InvocationTargetException ex)
        {
        	ex.printStackTrace();
        	log.error("Erro ao realizar invocação do método ou construtor");
            Throwable cause = ex.getCause();
            
            // A MessageException thrown by the service propagates unchanged.
            if(cause!=null && cause instanceof MessageException){
            	throw (MessageException)cause;
            }
            
            if(cause !=null){
            	// An IDB1BaseException keeps its own message and code. Any other cause gets code
            	// Server.Processing and a message such as "java.lang.IllegalStateException : bad
            	// state".
            	if(cause instanceof IDB1BaseException){
            		IDB1BaseException db1Base = (IDB1BaseException)cause;
                	MessageException me = new MessageException(db1Base.getMessage());
                	me.setCode(db1Base.getCodeMessage());
                	me.setRootCause(cause);
                    throw me;
            	}else{
            		MessageException me = new MessageException(cause.getClass().getName() + " : " + cause.getMessage());
            		me.setCode("Server.Processing");
                	me.setRootCause(cause);
                    throw me;	
            	}
            }else{
		        // When there is no cause, only the wrapper's message is used, and no root cause is
		        // set.
		        MessageException me = new MessageException(ex.getMessage());
		        me.setCode("Server.Processing");
		        throw me;
            }
            
        }
        catch (IllegalAccessException ex)
        {
            // An access failure is reported with code Server.Processing and carries no root cause.
            MessageException me = new MessageException(ex.getMessage());
            me.setCode("Server.Processing");
            throw me;
        }

        return result;
    }

	private static Map toMethodMap(Iterator methods) {
		// Returns null for a missing or empty iterator, so an empty list behaves like no list.
		// Entries are keyed by name, and a later duplicate name replaces the earlier entry.
		if (methods == null || !methods.hasNext()) {
			return null;
		}
		Map map = new HashMap();
		while (methods.hasNext()) {
			RemotingMethod remotingMethod = (RemotingMethod) methods.next();
			map.put(remotingMethod.getName(), remotingMethod);
		}
		return map;
	}

	private void substituiDB1Date(List<Object> newParamList) {
		Object object;
		// Replaces each DB1Date in place with its stringAsDate value, leaving other parameters and
		// positions unchanged.
		for(int i=0; i<newParamList.size(); i++){
			object = newParamList.get(i);
			if(object instanceof DB1Date){
				newParamList.set(i, ((DB1Date) object).stringAsDate());
			}
		}
		
	}
}
