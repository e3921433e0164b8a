/*
 * Tests the endpoint's serializer setting and DB1Amf3Output, whose bytes are read back with the
 * plain BlazeDS Amf3Input. A blank serializer class name must raise DB1ResourceNotFoundException,
 * an enum outside the scanned packages is written as its name, and a null Long inherited from a
 * superclass is written as NaN.
 */
package br.com.db1.flexadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.general.DB1ResourceNotFoundException;
import br.com.db1.flexadapter.resource.ApplicationProperties;
import br.com.db1.internationalization.DB1Bundle;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.Amf3Input;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Properties;

import org.junit.Test;

public class DB1AmfTest {

	@Test
	public void serializadorEmBrancoImpedeOEndpoint() {
		// The static properties are swapped here and restored in finally, so other tests see the
		// original configuration.
		Properties anteriores = ApplicationProperties.properties;
		ApplicationProperties.properties = new Properties();
		// A lone space must be rejected just like an empty value.
		ApplicationProperties.properties.setProperty("db1.serializer.class.name", " ");
		try {
			new DB1AMFEndPoint().getSerializerJava15ClassName();
			fail("O endpoint aceitou um serializador em branco");
		} catch (DB1ResourceNotFoundException e) {
			assertEquals(DB1Bundle.getMessage("br.com.db1.flexadapter.resource.messages",
					"comp.core.flexadapter.error.prop.serializer.not.set"), e.getMessage());
		} finally {
			ApplicationProperties.properties = anteriores;
		}
	}

	/** Escreve o objeto com o DB1Amf3Output e o le de volta com o Amf3Input do BlazeDS. */
	private static Object idaEVolta(SerializationContext contexto, Object objeto) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DB1Amf3Output saida = new DB1Amf3Output(contexto);
		saida.setOutputStream(bytes);
		saida.writeObject(objeto);
		Amf3Input entrada = new Amf3Input(contexto);
		entrada.setInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		return entrada.readObject();
	}

	@Test
	public void enumForaDoScanVaiPeloNome() throws Exception {
		// Thread.State is a JDK enum outside the scanned packages, so it is read back as the plain
		// string NEW.
		assertEquals("NEW", idaEVolta(new SerializationContext(), Thread.State.NEW));
	}

	public static class Base {
		private Long codigo;

		public Long getCodigo() {
			return codigo;
		}

		public void setCodigo(Long codigo) {
			this.codigo = codigo;
		}
	}

	public static class Filho extends Base {
	}

	@Test
	public void longNuloDaSuperclasseViraNaN() throws Exception {
		SerializationContext contexto = new SerializationContext();
		// With instantiateTypes off, Amf3Input yields an ASObject, so the raw value of codigo can
		// be checked without building a Filho.
		contexto.instantiateTypes = false;
		assertTrue(Double.isNaN((Double) ((ASObject) idaEVolta(contexto, new Filho())).get("codigo")));
	}
}
