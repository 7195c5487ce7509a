package com.talvoria.qtx.domain.approval;

public class LeiXingDataapprovaltypeJsonVodata implements java.io.Serializable {
	private String id;
	private String typeName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
