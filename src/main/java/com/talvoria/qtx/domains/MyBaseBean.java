package com.talvoria.qtx.domains;

public class MyBaseBean implements java.io.Serializable {
}
