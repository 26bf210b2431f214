/*
 * Holds the current cloudcast, sorts the list returned by its getSections in place by position
 * when one is set, and answers section lookups by time and by index.
 */
package com.melrolia.cloudcast.helpers;

import com.melrolia.cloudcast.data.Cloudcast;
import com.melrolia.cloudcast.data.Section;

import java.util.Collections;
import java.util.Comparator;

public class SectionHelper {

    Cloudcast cloudcast;

    public void setCloudcast(Cloudcast cloudcast) {
        this.cloudcast = cloudcast;
        if(cloudcast != null) {
            Collections.sort(cloudcast.getSections(), new Comparator<Section>() {
                @Override
                public int compare(Section section1, Section section2) {
                    // Subtraction orders sections by ascending position; positions 3 and 1 compare
                    // as 2, so the second section comes first.
                    return section1.getPosition() - section2.getPosition();
                }
            });
        }
    }

    public Section getSectionAtTime(int currentTime) {
        return cloudcast != null ? cloudcast.getSectionAtTime(currentTime) : null;
    }

    /**
     * Unlike getSectionAtTime, this has no null check and needs a cloudcast to have been set.
     */
    public int indexOfSection(Section section) {
        return cloudcast.getSections().indexOf(section);
    }
}
