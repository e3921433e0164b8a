package br.com.db1.flexadapter.xml;

import br.com.db1.exception.DB1Exception;
import br.com.db1.flexadapter.constants.FlexAdapterConstants;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.logger.DB1Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Classe responsável ler o arquivo XML e buscar quais atributos a classe de negócio deverá retornar
 * 
 */
public class XMLReader {

	/**
	 * Tag and attribute names as written in the query XML; matching is exact and case-sensitive.
	 */
	private static final String LOAD_TYPE = "load-type";
	private static final String NAME = "name";
	private static final String ATRIBUTO = "Atributo";
	private static final String ID = "id";
	private static final String CONSULTA = "Consulta";
	private static final String CONSULTAS = "Consultas";

	/** Lista de atributos que devem ser retornados **/
	public Set<String> atributosParaRetorno = new HashSet<String>();
	/** Lista com todos os atributos existentes no Value Object de acordo com a consulta informada **/
	private Set<String> atributosDaClasse = new HashSet<String>();
	
	private DB1Logger log = new DB1Logger(Logger.getLogger(getClass()));

	/**
	 * Método responsável por ler o XML para identificar quais atributos
	 * o Value Object deve retornar. A especificação dos atributos estão contidas no XML conforme exemplo:
	 * 
	 * <br /><br /> &lt;Consultas&gt;
	 * <br /> &lt;Consulta id="ConsultaParaPesquisaAluno"&gt;
	 * <br /> ... &lt;Atributo load-type="INCLUDE" name="cabecalho"&gt;
	 * <br /> ... ... ... &lt;Atributo name="cod_empresa" /&gt;
	 * <br /> ... ... ... &lt;Atributo name="num_nota_fiscal" /&gt;
	 * <br /> ... ... ... &lt;Atributo name="nom_cliente" /&gt;
	 * <br /> ... &lt;/Atributo&gt;
	 * <br /> &lt;/Consulta&gt;
	 * <br /> &lt;/Consultas&gt;
	 * <br /><br />
	 * 
	 * Neste exemplo, o objeto retornado será um NotaFiscal que possui os
	 * atributos: cabecalho. Os atributos serão carregados baseados nas hierarquias descritas. Atributos definidos apenas no Value Object, mas não no arquivo XML serão
	 * descartados e não trazidos.
	 * <br />
	 * O mesmo acontecerá para consultas onde não existir a hierarquia e não houver atributos para a propriedade informada no arquivo XML. Neste caso todos os atributos serão retornados.
	 * 
	 * <br />
	 * Para montar as propriedade o "load-type" deve ser informado. Os valores válidos estão definidos no {@link LoadType}.
	 * 
	 * @param namedQuery
	 *            Query que deve ser executada. Segue o padrão
	 *            "namespace.queryxml". Onde o "namespace" é o nome do arquivo XML (sem extensão) na pasta db1-xml-queries. Exemplo:
	 *            notafiscal.consultaparanotafiscal
	 *            
	 * @param attrs
	 *            Lista de atributos existentes na classe.
	 * @param atts 			Hierarquia de atributos a ser percorrida abaixo do primeiro atributo da consulta.
	 * 
	 * @return
	 * 
	 */
	public List<String> getAtributtesByQuery(String namedQuery,
			List<String> attrs, List<String> atts) {

		// Both sets live on the instance, so another call on the same reader adds to what earlier
		// calls collected.
		atributosDaClasse.addAll(attrs);

		// Null or dotless names can't be split, so every class attribute is returned.
		if (namedQuery == null || namedQuery.indexOf(".") == -1) {
			log.error("Nome da query informada incorretamente. Deve seguir o padrão nomedoarquivo.nomedaconsulta. Exemplo: notafiscal.consultapadrao");
			return new ArrayList<String>(atributosDaClasse);
		}

		// Example: "notafiscal.consultapadrao" loads db1-xml-queries/notafiscal.xml. Only the
		// first dot splits, so the rest, further dots included, is the query id.
		String s = namedQuery.substring(0, namedQuery.indexOf("."))
				+ ".xml";

		InputStream input = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(FlexAdapterConstants.QUERIES_XML + "/" + s);

		if (input != null) {
			log.debug("Localizado arquivo para consulta BlazeDS: " + s);
		} else {
			log
					.error("Nenhum arquivo de consulta localizados para a query: "
							+ namedQuery);
			// A missing file also returns every class attribute.
			return new ArrayList<String>(atributosDaClasse);
		}

		s = namedQuery.substring(namedQuery.indexOf(".") + 1,
				namedQuery.length());

		Document doc = XMLUtil.parseXML(input);

		readerXML(s, doc, atts);

		// If no Consulta id matches, nothing is added and the list holds only what earlier calls
		// collected.
		return new ArrayList<String>(atributosParaRetorno);
	}

	/**
	 * Método responsável por ler o XML no nó do atributo montando
	 * a hierarquia com seus filhos, caso existam
	 * 
	 * @param namedQuery
	 * @param doc
	 * @param atts
	 */
	private void readerXML(String namedQuery, Document doc, List<String> atts) {
		// Recuperar o filho
		Node consultas = XMLUtil.getFilho(doc, CONSULTAS);

		// Consultas must be a direct child of the document; otherwise getFilhos receives null and
		// throws NullPointerException.
		Node[] listaDeConsulta = XMLUtil.getFilhos((Element) consultas,
				CONSULTA);

		String idConsulta = "";

		// Copy so prepending the root name leaves the caller's list untouched.
		List<String> hierarquia = new ArrayList<String>(atts);

		for (Node consulta : listaDeConsulta) {

			idConsulta = this.getAtributteByName(consulta, ID);

			// Every Consulta with this id is processed and merged into the same set. One without
			// an Atributo child makes getValorAtributo throw NullPointerException.
			if (idConsulta.equals(namedQuery)) {
				// Recupero o primeiro atributo
				Node attrPai = XMLUtil.getFilho((Element) consulta, ATRIBUTO);
				// Adiciono o valor deste atributo na primeira posição da lista
				// de hierarquia
				hierarquia.add(0, XMLUtil.getValorAtributo(attrPai, NAME));
				// Recupero o tipo de load para este atributo
				readerAtributtes(consulta, XMLUtil.getValorAtributo(attrPai,
						LOAD_TYPE), hierarquia);
			}
		}
	}

	/**
	 * Ler os filhos de um atributo
	 * 
	 * @param nodePai
	 * @param loadTypeValue
	 * @param atts
	 */
	private void readerAtributtes(Node nodePai, String loadTypeValue,
			List<String> atts) {

		// atts is the path still to descend; when empty, this node's load-type decides the result.
		Node[] attrFilhos = XMLUtil.getFilhos((Element) nodePai, ATRIBUTO);

		/*
		 * Se a lista veio vazia quer dizer que ela deve buscar
		 * os atributos de acordo com a tag INCLUDE ou EXCLUDE
		 */
		if (atts.size() == 0) {
			// ALL stops here, so child Atributo tags are never read.
			if (LoadType.ALL.toString().equals(loadTypeValue)) {
				// Como o ALL não possui os atributos que devem ser recuperados
				// a lista atributosParaRetorno deve ser enchida com todos
				// atributos para reconhecer depois não trazer nenhum
				atributosParaRetorno.addAll(atributosDaClasse);
				return;
			} else if (LoadType.EXCLUDE.toString().equals(loadTypeValue)) {
				// EXCLUDE starts from every class attribute and removes the children listed below.
				atributosParaRetorno.addAll(atributosDaClasse);
			}
		}

		for (Node nodeFilho : attrFilhos) {

			String attrName = XMLUtil.getValorAtributo(nodeFilho, NAME);
			if (atts.size() == 0) {

				if (LoadType.INCLUDE.toString().equals(loadTypeValue)) {
					atributosParaRetorno.add(attrName);
				} else if (LoadType.EXCLUDE.toString().equals(loadTypeValue)) {
					atributosParaRetorno.remove(attrName);
				} else {
					// Reached only when a child exists under a load-type other than INCLUDE or
					// EXCLUDE, a missing one included; a node without children adds nothing.
					throw new DB1Exception(
							DB1Bundle
									.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_LOAD_TYPE) + loadTypeValue,
							FlexAdapterConstants.ERROR_LOAD_TYPE);
				}
			} else {
				// Uma vez encontrado o nome, deve ser procurado os filhos
				if (attrName.equalsIgnoreCase(atts.get(0))) {
					List<String> lista = new ArrayList<String>();
					// A one-step path descends with an empty list, so the matched child's own
					// load-type applies.
					if (atts.size() > 1) {
						lista = atts.subList(1, atts.size());
					}
					readerAtributtes(nodeFilho, XMLUtil.getValorAtributo(
							nodeFilho, LOAD_TYPE), lista);
					return;
				}
			}
		}
		// Se tinha definição do atributo e chegou até aqui, quer dizer que não
		// achou nenhum atributo na hierarquia. Neste caso devem ser trazidos
		// todos os atributos
		if (atts.size() > 0) {
			// A path step with no matching child falls back to every class attribute.
			atributosParaRetorno.addAll(atributosDaClasse);
		}
	}

	/**
	 * Busca atributos de um nó de acordo com o nome informado.
	 * 
	 * @param no
	 * @param name
	 * @return
	 */
	private String getAtributteByName(Node no, String name) {
		String valor = "";
		try {
			// A non-Element node fails the cast and becomes a DB1Exception with the attribute name
			// appended.
			valor = ((Element) no).getAttribute(name);
		} catch (Exception e) {
			log.error("Erro ao recuperar o valor do atributo "
					+ name, e);
			throw new DB1Exception(
					DB1Bundle.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_GET_ATTRIBUTE) + name,
					FlexAdapterConstants.ERROR_GET_ATTRIBUTE);
		}

		return valor;

	}

}
