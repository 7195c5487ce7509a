/*
 * Answers organisation lookups (logo, name, short name, open id, nature) from the current user's
 * OrgInfo list, keeping one lazily filled map per attribute. Each getter first checks a fixed org
 * id literal, then its map. On a miss it copies that attribute for every org in the list into the
 * map and reads the key again. getOrgIdByOpenId instead scans the list on every call without
 * caching, and nothing in this class clears the maps.
 */
package com.talvoria.qtx.custom.misc;

import com.talvoria.qtx.custom.config.AppEnvironment;
import com.talvoria.qtx.custom.config.UrlConfig;
import com.talvoria.qtx.model.OrgInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrgInfoCache {
    private static OrgInfoCache instance;

    /**
     * A null value counts as a miss, so an org whose logo is null triggers a refill from the
     * user's list on every call.
     */
    private Map<String,String> logoByOrgId = new HashMap<>();
    private Map<String,String> orgNameByOrgId = new HashMap<>();
    private Map<String,String> shortNameByOrgId = new HashMap<>();
    private Map<String,String> openIdByOrgId = new HashMap<>();
    private Map<String,String> natureByOrgId = new HashMap<>();

    /**
     * 获取单例
     * @return
     */
    public static OrgInfoCache getInstance() {
        if (instance == null) {
            instance = new OrgInfoCache();
        }
        return instance;
    }

    /**
     * 根据OrgId获得Logo
     * @param orgId
     * @return
     */
    public String getOrgLogo(String orgId) {
        // The fixed literal is handled before the map and returns the share root instead of a
        // logo.
        if("滔小秘".equals(orgId))
            return UrlConfig.getShareRoot();
        if(logoByOrgId.get(orgId)!=null)
            return logoByOrgId.get(orgId);
        else {
            // The refill copies every org's logo, not just the requested one, and overwrites
            // existing entries; an id absent from the list still returns null.
            List<OrgInfo> orgInfoList = AppEnvironment.getCurrentUser().getOrgInfo();
            if(orgInfoList!=null) {
                for(OrgInfo orgInfo:orgInfoList) {
                    logoByOrgId.put(orgInfo.getOrgId(), orgInfo.getLogo());
                }
            }
            return logoByOrgId.get(orgId);
        }
    }

    public String getOrgName(String orgId) {
        if("滔小秘".equals(orgId))
            return "滔小秘";

        if(orgNameByOrgId.get(orgId)!=null)
            return orgNameByOrgId.get(orgId);
        else {
            List<OrgInfo> orgInfoList = AppEnvironment.getCurrentUser().getOrgInfo();
            if(orgInfoList!=null) {
                for(OrgInfo orgInfo:orgInfoList) {
                    orgNameByOrgId.put(orgInfo.getOrgId(), orgInfo.getOrg_name_());
                }
            }
            return orgNameByOrgId.get(orgId);
        }
    }

    public String getOrgShortName(String orgId) {
        if("滔小秘".equals(orgId))
            return "滔小秘";

        if(shortNameByOrgId.get(orgId)!=null)
            return shortNameByOrgId.get(orgId);
        else {
            List<OrgInfo> orgInfoList = AppEnvironment.getCurrentUser().getOrgInfo();
            if(orgInfoList!=null) {
                for(OrgInfo orgInfo:orgInfoList) {
                    shortNameByOrgId.put(orgInfo.getOrgId(), orgInfo.getShort_name_());
                }
            }
            return shortNameByOrgId.get(orgId);
        }
    }


    public String getOrgOpenId(String orgId) {
        // The fixed literal maps to itself, as in getOrgName and getOrgShortName.
        if("滔小秘".equals(orgId))
            return "滔小秘";

        if(openIdByOrgId.get(orgId)!=null)
            return openIdByOrgId.get(orgId);
        else {
            List<OrgInfo> orgInfoList = AppEnvironment.getCurrentUser().getOrgInfo();
            if(orgInfoList!=null) {
                for(OrgInfo orgInfo:orgInfoList) {
                    openIdByOrgId.put(orgInfo.getOrgId(), orgInfo.getOpenId());
                }
            }
            return openIdByOrgId.get(orgId);
        }
    }

    public String getOrgNature(String orgId) {
        // The fixed literal gets an empty string rather than null.
        if("滔小秘".equals(orgId))
            return "";
        if(natureByOrgId.get(orgId)!=null)
            return natureByOrgId.get(orgId);
        else {
            List<OrgInfo> orgInfoList = AppEnvironment.getCurrentUser().getOrgInfo();
            if(orgInfoList!=null) {
                for(OrgInfo orgInfo:orgInfoList) {
                    natureByOrgId.put(orgInfo.getOrgId(), orgInfo.getNature_());
                }
            }
            return natureByOrgId.get(orgId);
        }
    }

    /**
     * Returns the first org whose open id matches; null input or no match returns null.
     */
    public String getOrgIdByOpenId(String openId) {
        if(openId==null)
            return null;

        List<OrgInfo> orgInfoList = AppEnvironment.getCurrentUser().getOrgInfo();
        if(orgInfoList!=null) {
            for(OrgInfo orgInfo:orgInfoList) {
               if(openId.equals(orgInfo.getOpenId()))
                   return orgInfo.getOrgId();
            }
        }
        return null;
    }
}
