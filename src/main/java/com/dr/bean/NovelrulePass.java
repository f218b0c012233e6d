/*
 * Serializable pair of a Novelrule and a URL. Writing it out succeeds only if the Novelrule it
 * holds is serializable too.
 */
package com.dr.bean;

import java.io.Serializable;

public class NovelrulePass implements Serializable {
	public Novelrule novelrule;
	public String url;

	public NovelrulePass() {

	}

	public NovelrulePass(Novelrule novelrule, String url) {
		this.novelrule = novelrule;
		this.url = url;

	}
}
