/*
 * Carries Java enums over AMF through DB1EnumSupport holders: when writing, the holder reports its
 * enum's class name; when reading, createInstance turns an enum class name into an empty holder,
 * the holder reads its ordinal from the stream, and instanceComplete swaps the holder for the
 * matching enum constant.
 */
package br.com.db1.flexadapter.enumresolve;

import flex.messaging.io.BeanProxy;
import flex.messaging.util.ClassUtil;

public class DB1EnumSupportPropertyProxy extends BeanProxy
{
	
	private static final long serialVersionUID = 1L;

	public DB1EnumSupportPropertyProxy()
    {
    }

    public DB1EnumSupportPropertyProxy(DB1EnumSupport enumHolder)
    {
        super(enumHolder);
    }

    public DB1EnumSupportPropertyProxy(Enum<?> enumType)
    {
        this(new DB1EnumSupport(enumType));
    }

    /**
     * Reports the enum's own class name, not the holder's, so the other side sees the enum type.
     */
    protected String getClassName(Object instance)
    {
        if (instance instanceof DB1EnumSupport)
        {
            DB1EnumSupport enumHolder = (DB1EnumSupport)instance;
            return enumHolder.getName();
        }

        return super.getClassName(instance);
    }

    public Object createInstance(String className)
    {
        // Names starting with "<" are skipped, as are all names when instantiateTypes is off.
        if (className != null && className.length() > 0 &&
            !className.startsWith("<") &&
            getSerializationContext().instantiateTypes)
        {
            Class<?> clazz = ClassUtil.createClass(className);
            
            if (Enum.class.isAssignableFrom(clazz))
            {
                Class<Enum<?>> enumClass = (Class<Enum<?>>) clazz;
                // The holder starts with ordinal -1 until readExternal sets it.
                return new DB1EnumSupport(enumClass);
            }
        }

        return super.createInstance(className);
    }

    public Object instanceComplete(Object instance)
    {
        if (instance instanceof DB1EnumSupport)
        {
            DB1EnumSupport enumHolder = (DB1EnumSupport)instance;            
            Enum<?> enumType = enumHolder.getEnumType();
            
            // A null here means the ordinal was never read (still -1), so the holder itself goes
            // to super.
            if (enumType != null)
            {
                return enumType;
            }
        }

        return super.instanceComplete(instance);
    }
}
