/*
 * Bean carried both ways by the example service. faturar reads and rewrites situacao, pago and
 * entrega, while numero stays unset so the tests can check that a null Long comes back null.
 */
package br.com.db1.exemplo;

import java.util.Date;

/**
 * Value object do exemplo: um enum, um Boolean, um Date e um Long.
 */
public class PedidoVO {

	private SituacaoPedido situacao;
	private Boolean pago;
	private Date entrega;
	private Long numero;

	public SituacaoPedido getSituacao() {
		return situacao;
	}

	public void setSituacao(SituacaoPedido situacao) {
		this.situacao = situacao;
	}

	public Boolean getPago() {
		return pago;
	}

	public void setPago(Boolean pago) {
		this.pago = pago;
	}

	public Date getEntrega() {
		return entrega;
	}

	public void setEntrega(Date entrega) {
		this.entrega = entrega;
	}

	public Long getNumero() {
		return numero;
	}

	public void setNumero(Long numero) {
		this.numero = numero;
	}
}
