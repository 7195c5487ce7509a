/*
 * Groups a list of ReportModel forms under a name and a type string. No constructor fills forms,
 * so getForms returns null until setForms is called.
 */
package com.talvoria.qtx.model.report;

import java.util.List;

public class ReportModelBean {

    private String              name;
    private String              type;
    private List<ReportModel> forms;

    public List<ReportModel> getForms() {
        return forms;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setForms(List<ReportModel> forms) {
        this.forms = forms;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

}
