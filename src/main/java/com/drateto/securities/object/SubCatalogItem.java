/*
 * One catalog entry: the parsed key, value, code and flags, plus its catalog id and owning
 * SubCatalog.
 */
package com.drateto.securities.object;

public class SubCatalogItem {
	public String key;
	public String value;
	public String code;
	public boolean includeAll;
	public boolean enabled;
	public String catalogId;
	final SubCatalog owner;

	public SubCatalogItem(SubCatalog owner, String catalogId) {
		this.owner = owner;
		this.catalogId = catalogId;
	}
}
