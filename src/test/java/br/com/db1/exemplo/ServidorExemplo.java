/*
 * Starts an embedded Jetty server that hosts the BlazeDS message broker for the example and its
 * tests. iniciar returns the started server, and porta reads the port it actually bound, which
 * matters when iniciar is given 0 and the system picks a free port.
 */
package br.com.db1.exemplo;

import flex.messaging.MessageBrokerServlet;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;

/**
 * Início do exemplo: o MessageBrokerServlet do BlazeDS no Jetty, com o services-config.xml de
 * exemplo (canal AMF no DB1AMFEndPoint, remoting no DB1JavaAdapter). Porta em -Dexemplo.porta
 * (padrão 8080), em 127.0.0.1.
 */
public class ServidorExemplo {

	public static Server iniciar(int porta) throws Exception {
		Server server = new Server(new InetSocketAddress("127.0.0.1", porta));
		ServletContextHandler contexto = new ServletContextHandler(ServletContextHandler.SESSIONS);
		contexto.setBaseResource(Resource.newClassPathResource("/exemplo"));
		ServletHolder broker = contexto.addServlet(MessageBrokerServlet.class, "/messagebroker/*");
		broker.setInitParameter("services.configuration.file", "/services-config.xml");
		// Init order 1 loads the broker when the server starts instead of on the first request.
		broker.setInitOrder(1);
		server.setHandler(contexto);
		server.start();
		return server;
	}

	public static int porta(Server server) {
		// Relies on the first connector being the ServerConnector built by the
		// Server(InetSocketAddress) constructor.
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		Server server = iniciar(Integer.getInteger("exemplo.porta", 8080));
		System.out.println("BlazeDS em http://127.0.0.1:" + porta(server)
				+ "/messagebroker/amf, destino pedidoService");
		server.join();
	}
}
