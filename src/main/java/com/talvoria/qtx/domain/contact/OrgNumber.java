package com.talvoria.qtx.domain.contact;

/**
 * A plain holder of an id and a name, with no accessors.
 */
public class OrgNumber {
    private String id;
    private String name;
}
