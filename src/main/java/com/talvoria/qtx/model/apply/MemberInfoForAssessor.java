/*
 * Serializable holder for four strings, headpic, memId, name and zhiwei, each with a getter and
 * setter and no default, so an entry built with the no-argument constructor has all four null
 * until set; Member keeps a list of these.
 */
package com.talvoria.qtx.model.apply;

import java.io.Serializable;

public class MemberInfoForAssessor implements Serializable {
    private String headpic;

    private String memId;

    private String name;

    private String zhiwei;

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getHeadpic() {
        return this.headpic;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public String getMemId() {
        return this.memId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getZhiwei() {
        return this.zhiwei;
    }

}
