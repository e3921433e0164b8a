/*
 * Constant order matters: PedidoService.faturar advances to the next ordinal.
 */
package br.com.db1.exemplo;

public enum SituacaoPedido {
	ABERTO, FATURADO, ENTREGUE;
}
