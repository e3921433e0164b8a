package br.com.db1.flexadapter.enumresolve;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Classe que auxilia na serialização e deserialização 
 * de tipos enum usando a lógica de Externalizable.
 * O enum é enviado para o Flex baseado no "ordinal"
 * e é reconstruído no Java também baseado no "ordinal"
 *
 */
public class DB1EnumSupport implements Externalizable {

	private Class<Enum<?>> enumClass;
	
	private int ordinal;

    public DB1EnumSupport(Enum<?> enumType)
    {
        // Only enum instances reach here, so the unchecked cast matches the runtime class.
        this.enumClass = (Class<Enum<?>>) enumType.getClass();
        this.ordinal = enumType.ordinal();
    }

    public DB1EnumSupport(Class<Enum<?>> enumClass, int ordinal)
    {
        this.enumClass = enumClass;
        this.ordinal = ordinal;
    }

    public DB1EnumSupport(Class<Enum<?>> enumClass)
    {
        // -1 means no ordinal yet; getEnumType returns null until readExternal sets one.
        this(enumClass, -1);
    }

    public Enum<?> getEnumType()
    {
        if (ordinal < 0 || enumClass == null)
        {
            return null;
        }
        
        // Nothing checks the range: an ordinal beyond the constants throws
        // ArrayIndexOutOfBoundsException.
        return enumClass.getEnumConstants()[ordinal];
    }

    public String getName()
    {
        return enumClass.getName();
    }

    @Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Only the ordinal crosses the wire, so enumClass must already be set by the constructor.
		this.ordinal = in.readInt();
	}
    
    @Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(ordinal);
	}
}
