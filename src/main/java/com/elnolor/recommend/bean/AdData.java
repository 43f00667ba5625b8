/*
 * Serializable bean for one ad location: its id, display settings, the list of candidate resources
 * and one resource chosen as available. Two instances count as equal by location id and by the
 * order of their resource ids, so display fields and the chosen resource do not affect equality.
 */
package com.elnolor.recommend.bean;

import java.io.Serializable;
import java.util.List;

public class AdData implements Serializable {
    private int display;
    private String display_rule;
    private String loc_display_category;
    private String loc_id;
    private List<Resource> resource;
    /**
     * Set separately from the resource list and ignored by equals.
     */
    private Resource availableResource;

    /**
     * Lists are compared only when both are non-null. For example, [r1, r2] against [r2, r1] is
     * unequal, while null against [r1] is equal if the loc_id values match.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdData)) {
            return false;
        }

        AdData adData = (AdData) obj;
        if (!adData.loc_id.equals(loc_id)) {
            return false;
        }

        if (resource != null && adData.resource != null) {
            if (resource.size() != adData.resource.size()) {
                return false;
            }

            for (int i = 0; i < resource.size(); i++) {
                if (!resource.get(i).getResource_id().equals(adData.resource.get(i).getResource_id())) {
                    return false;
                }
            }

        }

        return true;
    }

    public Resource getAvailableResource() {
        return availableResource;
    }

    public int getDisplay() {
        return display;
    }

    public String getDisplay_rule() {
        return display_rule;
    }

    public String getLoc_display_category() {
        return loc_display_category;
    }

    public String getLoc_id() {
        return loc_id;
    }

    public List<Resource> getResource() {
        return resource;
    }

    public void setAvailableResource(Resource availableResource) {
        this.availableResource = availableResource;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDisplay_rule(String display_rule) {
        this.display_rule = display_rule;
    }

    public void setLoc_display_category(String loc_display_category) {
        this.loc_display_category = loc_display_category;
    }

    public void setLoc_id(String loc_id) {
        this.loc_id = loc_id;
    }

    public void setResource(List<Resource> resource) {
        this.resource = resource;
    }
}
