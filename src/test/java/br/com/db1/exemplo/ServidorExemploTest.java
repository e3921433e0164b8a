/*
 * Integration tests that encode remoting calls with the adapter's AMF serializer, post them over
 * HTTP to an example server started once per class, and decode the replies with the adapter's
 * deserializer. resultado expects an AcknowledgeMessage and returns its body, failing the test on
 * an ErrorMessage; erro expects an ErrorMessage. Together they cover argument conversion, cache
 * clearing before a call, per-destination method filtering and how exceptions become fault codes.
 */
package br.com.db1.exemplo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import br.com.db1.flexadapter.DB1AmfMessageDeserializer;
import br.com.db1.flexadapter.DB1AmfMessageSerializer;
import br.com.db1.flexadapter.type.DB1Date;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.MessageBody;
import flex.messaging.messages.AcknowledgeMessage;
import flex.messaging.messages.ErrorMessage;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.util.UUIDUtils;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Chamadas escritas como o lado Flex as escreve, contra o ServidorExemplo.
 */
public class ServidorExemploTest {

	private static Server server;

	@BeforeClass
	public static void iniciar() throws Exception {
		// Port 0 makes the system pick a free port, which chamar later reads through
		// ServidorExemplo.porta.
		server = ServidorExemplo.iniciar(0);
	}

	@AfterClass
	public static void parar() throws Exception {
		server.stop();
	}

	private static Object chamar(String destino, String operacao, boolean instanciarTipos, Object... argumentos)
			throws Exception {
		// O cliente carrega primeiro o deserializador, que registra os proxies de enum.
		DB1AmfMessageDeserializer leitor = new DB1AmfMessageDeserializer();
		RemotingMessage mensagem = new RemotingMessage();
		mensagem.setDestination(destino);
		mensagem.setOperation(operacao);
		mensagem.setBody(argumentos);
		mensagem.setMessageId(UUIDUtils.createUUID());
		// AMF version 3 on the envelope matches setVersion(3) below, which has to run before
		// initialize.
		ActionMessage pedido = new ActionMessage(3);
		pedido.addBody(new MessageBody("null", "/1", new Object[] { mensagem }));
		SerializationContext contexto = SerializationContext.getSerializationContext();
		// getSerializationContext gives the per-thread context, which this call's writer and
		// reader share.
		contexto.instantiateTypes = instanciarTipos;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DB1AmfMessageSerializer escritor = new DB1AmfMessageSerializer();
		escritor.setVersion(3);
		escritor.initialize(contexto, bytes, null);
		escritor.writeMessage(pedido);

		HttpURLConnection conexao = (HttpURLConnection) new URL("http://127.0.0.1:" + ServidorExemplo.porta(server)
				+ "/messagebroker/amf").openConnection();
		conexao.setDoOutput(true);
		conexao.setRequestProperty("Content-Type", "application/x-amf");
		conexao.getOutputStream().write(bytes.toByteArray());
		ActionMessage resposta = new ActionMessage();
		// Asking for the input stream sends the request and waits for the reply.
		leitor.initialize(contexto, conexao.getInputStream(), null);
		leitor.readMessage(resposta, new ActionContext());
		// Restores the default so that a false passed by erro does not leak into later calls on
		// the same thread.
		contexto.instantiateTypes = true;
		return resposta.getBody(0).getData();
	}

	private static Object resultado(String destino, String operacao, Object... argumentos) throws Exception {
		Object resposta = chamar(destino, operacao, true, argumentos);
		if (resposta instanceof ErrorMessage) {
			fail(((ErrorMessage) resposta).faultString);
		}
		return ((AcknowledgeMessage) resposta).getBody();
	}

	private static ErrorMessage erro(String destino, String operacao) throws Exception {
		return (ErrorMessage) chamar(destino, operacao, false);
	}

	@Test
	public void pedidoVaiEVoltaComEnumBooleanDataELongNulo() throws Exception {
		PedidoVO pedido = new PedidoVO();
		pedido.setSituacao(SituacaoPedido.ABERTO);
		pedido.setPago(false);
		pedido.setEntrega(new Date(1425747900123L));

		// faturar moves ABERTO to FATURADO and flips pago from false to true.
		PedidoVO faturado = (PedidoVO) resultado("pedidoService", "faturar", pedido);

		assertEquals(SituacaoPedido.FATURADO, faturado.getSituacao());
		assertEquals(Boolean.TRUE, faturado.getPago());
		// Milliseconds are lost in transit: 1425747900123 arrives as 1425747900000, and faturar
		// then adds one day of 86400000 ms.
		assertEquals(new Date(1425747900000L + 24L * 60 * 60 * 1000), faturado.getEntrega());
		// numero was never set, so the null Long must come back null, not as a number.
		assertNull(faturado.getNumero());
	}

	@Test
	public void naNNoTopoChegaComoNull() throws Exception {
		// A top-level NaN reaches the Long parameter as null, so semValor answers true.
		assertEquals(Boolean.TRUE, resultado("pedidoService", "semValor", Double.NaN));
	}

	@Test
	public void db1DateChegaComoDate() throws Exception {
		DB1Date data = new DB1Date();
		data.setStringDate("2015/03/07 14:05:00");
		// The server hands lerData a Date equal to the DB1Date's parsed text, and lerData echoes
		// it back.
		assertEquals(data.stringAsDate(), resultado("pedidoService", "lerData", data));
	}

	@Test
	public void cacheDoHibernateELimpoAntesDoMetodo() throws Exception {
		assertEquals(Boolean.TRUE, resultado("pedidoService", "cacheFoiLimpo"));
	}

	@Test
	public void includeEExcludeMethods() throws Exception {
		// pedidoServiceSoFaturar refuses cacheFoiLimpo yet runs faturar, and
		// pedidoServiceSemCancelar refuses cancelar yet runs cacheFoiLimpo. A refused operation
		// faults with Server.ResourceUnavailable.
		assertEquals("Server.ResourceUnavailable", erro("pedidoServiceSoFaturar", "cacheFoiLimpo").faultCode);
		assertEquals("Server.ResourceUnavailable", erro("pedidoServiceSemCancelar", "cancelar").faultCode);
		assertEquals(Boolean.TRUE, resultado("pedidoServiceSemCancelar", "cacheFoiLimpo"));
		PedidoVO pedido = new PedidoVO();
		pedido.setSituacao(SituacaoPedido.FATURADO);
		pedido.setPago(true);
		pedido.setEntrega(new Date());
		assertEquals(SituacaoPedido.ENTREGUE,
				((PedidoVO) resultado("pedidoServiceSoFaturar", "faturar", pedido)).getSituacao());
	}

	@Test
	public void excecoesViramMessageException() throws Exception {
		// A DB1Exception's code and message become faultCode and faultString. Any other exception
		// gets Server.Processing and the class name, a spaced colon, then the message.
		ErrorMessage db1 = erro("pedidoService", "recusar");
		assertEquals("pedido.recusado", db1.faultCode);
		assertEquals("Pedido recusado", db1.faultString);
		ErrorMessage outra = erro("pedidoService", "cancelar");
		assertEquals("Server.Processing", outra.faultCode);
		assertEquals("java.lang.IllegalStateException : Pedido cancelado", outra.faultString);
	}
}
