package br.com.db1.flexadapter.xml;

/**
 * Enumerator responsável por salvar o tipo de load que deve ser executado
 * 
 * Valores inseridos que não estão acordo estão marcados abaixo nos comentários com o ==> 
 *
 */
public enum LoadType {
	/**
	 * Tag ALL Recupera todos os atributos a partir do interior da tag.
	 * Atributos filhos ignoram a configuração da tag acima da hierarquia.
	 */
	ALL, 
	/**
	 * Tag EXCLUDE Não traz os atributos descritos dentro da tag, mas traz todos 
	 * os outros atributos definidos na classe de negócio. 
	 * Atributos filhos ignoram a configuração da tag acima da hierarquia.
	 */
	EXCLUDE, 
	/**
	 * Tag INCLUDE Traz apenas os atributos descritos dentro da tag. (==>Nao traz outros atributos definidos na classe de negócio.) 
	 * Atributos filhos ignoram a configuração da tag acima da hierarquia.
	 */
	INCLUDE;

}
