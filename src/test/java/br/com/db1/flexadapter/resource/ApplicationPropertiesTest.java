/*
 * Tests ApplicationProperties.getProperty. It reads the classpath file
 * DB1BlezeDSAdapter.properties and falls back to the given default for absent keys. When the file
 * is missing, every call fails with a DB1Exception, not only the first.
 */
package br.com.db1.flexadapter.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import org.junit.Test;

public class ApplicationPropertiesTest {

	@Test
	public void valorDoArquivoOuPadrao() {
		// Clearing the static cache makes getProperty load the file again.
		ApplicationProperties.properties = null;
		assertEquals("br.com.db1.flexadapter.DB1AmfMessageSerializer",
				ApplicationProperties.getProperty("db1.serializer.class.name", "padrao"));
		assertEquals("padrao", ApplicationProperties.getProperty("db1.inexistente", "padrao"));
	}

	@Test
	public void arquivoAusenteFalhaEmTodaChamada() throws Exception {
		final String nomeClasse = ApplicationProperties.class.getName();
		// This class loader hides the properties file and defines a private copy of
		// ApplicationProperties, so the test starts from fresh static state without touching the
		// copy other tests use.
		ClassLoader semArquivo = new ClassLoader(getClass().getClassLoader()) {
			@Override
			public URL getResource(String nome) {
				return "DB1BlezeDSAdapter.properties".equals(nome) ? null : super.getResource(nome);
			}

			@Override
			protected synchronized Class<?> loadClass(String nome, boolean resolver) throws ClassNotFoundException {
				// Every other class goes to the parent, so DB1Exception is shared and the
				// instanceof check below holds.
				if (!nome.equals(nomeClasse)) {
					return super.loadClass(nome, resolver);
				}
				Class<?> classe = findLoadedClass(nome);
				if (classe == null) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					try (InputStream in = getParent().getResourceAsStream(nome.replace('.', '/') + ".class")) {
						for (int b = in.read(); b >= 0; b = in.read()) {
							bytes.write(b);
						}
					} catch (IOException e) {
						throw new ClassNotFoundException(nome, e);
					}
					classe = defineClass(nome, bytes.toByteArray(), 0, bytes.size());
				}
				return classe;
			}
		};
		Method getProperty = semArquivo.loadClass(nomeClasse).getMethod("getProperty", String.class, String.class);
		// Two calls check that a failed load is not remembered as a success: the second call must
		// fail too.
		for (int i = 0; i < 2; i++) {
			try {
				getProperty.invoke(null, "db1.scan.class", "padrao");
				fail("Sem o arquivo de propriedades, a chamada " + i + " nao falhou");
			} catch (InvocationTargetException e) {
				assertTrue(e.getCause() instanceof DB1Exception);
			}
		}
	}
}
