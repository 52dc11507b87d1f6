/*
 * One node of the news tree: either a branch with child items or a leaf with a code to query.
 */
package com.drateto.finance;

class NewsNode
{
	final NewsListPage owner;

	NewsNode(NewsListPage owner)
	{
		this.owner = owner;
	}

	/** list/content */
	public String next;
	/** 次一階項目 */
	public NewsNode[] items;
	public String code, name;
}
