/*
 * Tests XMLReader.getAtributtesByQuery, which narrows a list of attribute names by a dotted query
 * and an optional path of nested names. It returns the whole list when no rule applies and throws
 * a DB1Exception for an unknown load-type.
 */
package br.com.db1.flexadapter.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.db1.exception.DB1Exception;
import br.com.db1.internationalization.DB1Bundle;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class XMLReaderTest {

	private static final List<String> ATRIBUTOS = Arrays.asList("numero", "situacao", "pago", "entrega");

	/**
	 * Results go into sets because the tests check membership, not order.
	 */
	private static Set<String> atributos(String consulta, String... caminho) {
		return new HashSet<String>(new XMLReader().getAtributtesByQuery(consulta, ATRIBUTOS, Arrays.asList(caminho)));
	}

	private static Set<String> conjunto(String... nomes) {
		return new HashSet<String>(Arrays.asList(nomes));
	}

	@Test
	public void includeExcludeEAll() {
		// resumo includes two names, semEntrega excludes entrega, and completo keeps all four.
		assertEquals(conjunto("numero", "situacao"), atributos("pedido.resumo"));
		assertEquals(conjunto("numero", "situacao", "pago"), atributos("pedido.semEntrega"));
		assertEquals(new HashSet<String>(ATRIBUTOS), atributos("pedido.completo"));
	}

	@Test
	public void caminhoAninhado() {
		// The path cliente selects a nested rule whose result holds nome, which is not among the
		// candidates. An unmatched path, fornecedor, falls back to every candidate.
		assertEquals(conjunto("nome"), atributos("pedido.comCliente", "cliente"));
		assertEquals(new HashSet<String>(ATRIBUTOS), atributos("pedido.comCliente", "fornecedor"));
	}

	@Test
	public void semArquivoOuSemPontoDevolveTodos() {
		// An unknown first part, or a query with no dot, returns every candidate unchanged.
		assertEquals(new HashSet<String>(ATRIBUTOS), atributos("inexistente.resumo"));
		assertEquals(new HashSet<String>(ATRIBUTOS), atributos("pedido"));
	}

	@Test
	public void loadTypeDesconhecidoLancaDB1Exception() {
		try {
			atributos("pedido.invalida");
			fail("Aceitou um load-type desconhecido");
		} catch (DB1Exception e) {
			assertTrue(e.getMessage().startsWith(DB1Bundle.getMessage("br.com.db1.flexadapter.resource.messages",
					"comp.core.flexadapter.error.load.type")));
		}
	}
}
