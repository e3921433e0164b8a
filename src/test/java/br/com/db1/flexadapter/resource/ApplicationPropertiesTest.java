package br.com.db1.flexadapter.resource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ApplicationPropertiesTest {

	@Test
	public void valorDoArquivoOuPadrao() {
		ApplicationProperties.properties = null;
		assertEquals("br.com.db1.flexadapter.DB1AmfMessageSerializer",
				ApplicationProperties.getProperty("db1.serializer.class.name", "padrao"));
		assertEquals("padrao", ApplicationProperties.getProperty("db1.inexistente", "padrao"));
	}
}
