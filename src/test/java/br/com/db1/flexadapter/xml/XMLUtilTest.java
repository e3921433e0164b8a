/*
 * Tests the XMLUtil helpers: parsing from a stream or a file, reading attributes and child text,
 * listing same-named children and printing a document. It also covers the DB1Exception for
 * malformed XML and the bundle message of the null check.
 */
package br.com.db1.flexadapter.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.internationalization.DB1Bundle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLUtilTest {

	private static final String BUNDLE = "br.com.db1.flexadapter.resource.messages";

	@Test
	public void leNosEValores() throws Exception {
		Document doc = XMLUtil.parseXML(new ByteArrayInputStream("<a x=\"1\"><b>t</b><b>u</b></a>".getBytes("UTF-8")));
		Node a = XMLUtil.getFilho(doc, "a");
		assertEquals("1", XMLUtil.getValorAtributo(a, "x"));
		// A missing attribute or child gives null rather than an exception.
		assertNull(XMLUtil.getValorAtributo(a, "y"));
		// With two b children, the first one's text, t, is returned.
		assertEquals("t", XMLUtil.getValorFilho(a, "b"));
		assertNull(XMLUtil.getValorFilho(a, "c"));
		assertEquals(2, XMLUtil.getFilhos((Element) a, "b").length);
		// Only containment is checked, so whatever comes before the root element in the printed
		// text does not matter.
		assertTrue(XMLUtil.toString(doc).contains("<a x=\"1\"><b>t</b><b>u</b></a>"));
	}

	@Test
	public void xmlInvalidoLancaDB1Exception() throws Exception {
		File arquivo = File.createTempFile("invalido", ".xml");
		arquivo.deleteOnExit();
		FileWriter escritor = new FileWriter(arquivo);
		// An unclosed root makes the file malformed. The exception carries the bundle text as its
		// message and the key as its code.
		escritor.write("<a>");
		escritor.close();
		try {
			XMLUtil.parseXML(arquivo);
			fail("Aceitou XML inválido");
		} catch (DB1Exception e) {
			assertEquals(DB1Bundle.getMessage(BUNDLE, "comp.core.flexadapter.error.parse.xml"), e.getMessage());
			assertEquals("comp.core.flexadapter.error.parse.xml", e.getCodeMessage());
		}
	}

	@Test
	public void checarNullUsaMensagemDoBundle() {
		try {
			XMLUtil.checarNull("nomeFilho", null);
			fail("Aceitou valor nulo");
		} catch (NullPointerException e) {
			// The message is the bundle text with the parameter name appended directly.
			assertEquals(DB1Bundle.getMessage(BUNDLE, "comp.core.flexadapter.error.null.parameter") + "nomeFilho",
					e.getMessage());
		}
	}
}
