package br.com.db1.exemplo;

import br.com.db1.exception.DB1Exception;

import java.util.Date;

/**
 * Serviço do destino de exemplo pedidoService.
 */
public class PedidoService {

	private boolean cacheLimpo;

	/** O DB1JavaAdapter chama este método antes de cada operação. */
	public void clearHibernateCache() {
		cacheLimpo = true;
	}

	public boolean cacheFoiLimpo() {
		return cacheLimpo;
	}

	/** Avança a situação, marca como pago e adia a entrega em um dia. */
	public PedidoVO faturar(PedidoVO pedido) {
		pedido.setSituacao(SituacaoPedido.values()[pedido.getSituacao().ordinal() + 1]);
		pedido.setPago(!pedido.getPago());
		pedido.setEntrega(new Date(pedido.getEntrega().getTime() + 24L * 60 * 60 * 1000));
		return pedido;
	}

	public boolean semValor(Long valor) {
		return valor == null;
	}

	public Date lerData(Date data) {
		return data;
	}

	public void recusar() {
		throw new DB1Exception("Pedido recusado", "pedido.recusado");
	}

	public void cancelar() {
		throw new IllegalStateException("Pedido cancelado");
	}
}
