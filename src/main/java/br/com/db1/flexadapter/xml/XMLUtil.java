package br.com.db1.flexadapter.xml;

import br.com.db1.exception.DB1Exception;
import br.com.db1.flexadapter.constants.FlexAdapterConstants;
import br.com.db1.internationalization.DB1Bundle;
import br.com.db1.logger.DB1Logger;

import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utilitários para leitura e geração de XML.
 */
public final class XMLUtil {

	private static DB1Logger log = new DB1Logger(Logger.getLogger(XMLUtil.class));

	public static Document parseXML(File file) {
		try {
			return newDocumentBuilder().parse(file);
		} catch (Exception e) {
			log.error("Erro ao realizar o parse do XML", e);
			throw new DB1Exception(
					DB1Bundle.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_PARSE),
					FlexAdapterConstants.ERROR_PARSE);
		}
	}

	public static Document parseXML(InputStream is) {
		try {
			return newDocumentBuilder().parse(is);
		} catch (Exception e) {
			log.error("Erro ao realizar o parse do XML", e);
			throw new DB1Exception(
					DB1Bundle.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_PARSE),
					FlexAdapterConstants.ERROR_PARSE);
		}
	}

	/**
	 * Recupera valor do atributo.
	 * 
	 * @param no
	 * @param nomeAtributo
	 * @return
	 */
	public static String getValorAtributo(Node no, String nomeAtributo) {
		checarNull("no", no);
		checarNull("nomeAtributo", nomeAtributo);
		// Only element nodes have attributes; other nodes return null here and throw. An absent
		// attribute yields null.
		no = no.getAttributes().getNamedItem(nomeAtributo);
		if (no == null) {
			return null;
		}
		return no.getNodeValue();
	}

	private static DocumentBuilder newDocumentBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// getFilho compares getNodeName, the qualified name, so a prefixed tag won't match a plain
		// name.
		factory.setNamespaceAware(true);
		// Impede a resolução de entidades externas
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Entity references stay as nodes instead of being replaced by their text.
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}

	/**
	 * Recupera o texto do nó filho de acordo com o nome passado. Caso não encontre o nó retorna null.
	 * 
	 * @param noPai
	 * @param nomeFilho
	 * @return
	 */
	public static String getValorFilho(Node noPai, String nomeFilho) {
		checarNull("noPai", noPai);
		checarNull("nomeFilho", nomeFilho);
		noPai = getFilho(noPai, nomeFilho);
		if (noPai != null) {
			// getTextContent joins the text of all descendants, not only direct text.
			return noPai.getTextContent();
		} else {
			return null;
		}
	}

	/**
	 * Recupera nó filho de acordo com o nome passado. Caso não encontre o nó retorna null.
	 * 
	 * @param noPai
	 * @param nomeFilho
	 * @return
	 */
	public static Node getFilho(Node noPai, String nomeFilho) {
		checarNull("noPai", noPai);
		checarNull("nomeFilho", nomeFilho);
		NodeList filhos = noPai.getChildNodes();
		// Direct children only, first match wins; text and comment nodes have names like "#text"
		// and never match.
		for (int i = 0; i < filhos.getLength(); i++) {
			Node filho = filhos.item(i);
			if (filho.getNodeName().equals(nomeFilho)) {
				return filho;
			}
		}
		return null;
	}

	/**
	 * Recupera os nós filhos de acordo com o nome passado. Caso não encontre nenhum retorna um array vazio.
	 * 
	 * @param noPai
	 * @param nomeFilho
	 * @return
	 */
	public static Node[] getFilhos(Element noPai, String nomeFilho) {
		checarNull("noPai", noPai);
		checarNull("nomeFilho", nomeFilho);
		ArrayList<Node> lista = new ArrayList<Node>();
		NodeList filhos = noPai.getChildNodes();
		for (int i = 0; i < filhos.getLength(); i++) {
			Node filho = filhos.item(i);
			if (filho.getNodeName().equals(nomeFilho)) {
				lista.add(filho);
			}
		}
		// Keeps document order, which is the order readerAtributtes applies INCLUDE and EXCLUDE.
		return lista.toArray(new Node[lista.size()]);
	}

	/**
	 * Gera a representação em string do XML
	 * 
	 * @param doc
	 * @return
	 * @throws DB1Exception
	 */
	public static String toString(Document doc) throws DB1Exception {
		try {
			StringWriter sw = new StringWriter();
			TransformerFactory factory = TransformerFactory.newInstance();
			factory.newTransformer().transform(new DOMSource(doc), new StreamResult(sw));
			return sw.toString();
		} catch (Exception e) {
			// The cause is dropped; only the message key reaches the caller.
			throw new DB1Exception(
					DB1Bundle.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_TRANSFORM),
					FlexAdapterConstants.ERROR_TRANSFORM);
		}
	}

	/**
	 * Lança uma exceção se o parâmetro for nulo.
	 * 
	 * @param pParametro
	 *            nome do parâmetro
	 * @param pValor
	 *            valor do parâmetro
	 * @throws NullPointerException
	 *             se o valor do parâmetro for nulo
	 */
	public static void checarNull(String pParametro, Object pValor) throws NullPointerException {
		// Throws NullPointerException rather than DB1Exception; the message is bundle text
		// followed by the parameter name.
		if (pValor == null) {
			throw new NullPointerException(
					DB1Bundle.getMessage(FlexAdapterConstants.LOCAL_BUNDLE, FlexAdapterConstants.ERROR_PARAMETER)
							+ pParametro);
		}
	}

	/**
	 * Construtor vazio
	 */
	private XMLUtil() {
	}

}
