/*
 * Represents one batch of tag changes as three maps from group name to tags: tags to add, tags to
 * remove, and tag sets that replace a group. mergeGroups folds a list of batches in list order.
 * fromJson and toJsonValue convert to and from a JSON object with the keys add, remove and set,
 * and fromJson reads each key through TagUtils.toTagSetMap. equals and hashCode compare the three
 * maps by value.
 */
package tags;

import androidx.annotation.NonNull;

import com.urbanairship.json.JsonValue;

import json.JsonConvertible;
import app.json.JsonMap;
import text.StringBuilders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TagGroupsMutation implements JsonConvertible {
    /**
     * None of the three maps is ever null, because the constructor replaces a null argument with
     * the immutable Collections.EMPTY_MAP.
     */
    public final Map<String, Set<String>> addTags;
    public final Map<String, Set<String>> removeTags;
    public final Map<String, Set<String>> setTags;

    /**
     * The given maps are stored as they are, not copied, so a caller that later changes them
     * changes this mutation. mergeGroups hands over maps that it creates and does not touch
     * afterwards.
     */
    public TagGroupsMutation(HashMap addMap, HashMap removeMap, HashMap setMap) {
        this.addTags = addMap == null ? Collections.EMPTY_MAP : addMap;
        this.removeTags = removeMap == null ? Collections.EMPTY_MAP : removeMap;
        this.setTags = setMap == null ? Collections.EMPTY_MAP : setMap;
    }

    // Collapses the mutations into at most one "set" mutation and one "add/remove" mutation;
    // a group that is set absorbs later adds and removes for that group.
    @NonNull
    public static List<TagGroupsMutation> mergeGroups(List<TagGroupsMutation> list) {
        // Null or empty input gives the shared immutable empty list. A non-empty list can still
        // give an empty ArrayList when every entry is skipped or cancelled, for example a single
        // mutation whose only group name is blank.
        if (list == null || list.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        HashMap addMap = new HashMap();
        HashMap removeMap = new HashMap();
        HashMap setMap = new HashMap();
        // Within one mutation the adds are applied first, then the removes, then the sets, so a
        // set in the same mutation overrides that mutation's adds and removes for its group.
        // Example: [add g:{a,b}] followed by [remove g:{b}] ends with add g:{a} and remove g:{b}.
        for (TagGroupsMutation tagGroupsMutation : list) {
            Map<String, Set<String>> adds = tagGroupsMutation.addTags;
            if (adds != null) {
                for (Map.Entry<String, Set<String>> entry : adds.entrySet()) {
                    Set<String> tags = entry.getValue();
                    // Group names are trimmed before use, so " g" and "g" merge into one group. A
                    // group that is empty after trimming is skipped.
                    String group = entry.getKey().trim();
                    // An add or remove with a null or empty tag set is ignored entirely. For sets,
                    // by contrast, a null tag set counts as an empty replacement.
                    if (!group.isEmpty() && tags != null && !tags.isEmpty()) {
                        Set setGroup = (Set) setMap.get(group);
                        // If the group already has a replacement set, the tags simply join that
                        // set. For example, [set g:{x}] followed by [add g:{y}] yields set
                        // g:{x,y}.
                        if (setGroup != null) {
                            setGroup.addAll(tags);
                        } else {
                            Set opposite = (Set) removeMap.get(group);
                            // Adding a tag cancels a pending removal of the same tag. A removal
                            // set that becomes empty is dropped, so the add and remove maps never
                            // hold empty sets.
                            if (opposite != null) {
                                opposite.removeAll(tags);
                                if (opposite.isEmpty()) {
                                    removeMap.remove(group);
                                }
                            }
                            // Sets stored in the merge maps are always new HashSets, so the input
                            // mutations' own sets are never modified.
                            Set target = (Set) addMap.get(group);
                            if (target == null) {
                                target = new HashSet();
                                addMap.put(group, target);
                            }
                            target.addAll(tags);
                        }
                    }
                }
            }
            Map<String, Set<String>> removes = tagGroupsMutation.removeTags;
            if (removes != null) {
                for (Map.Entry<String, Set<String>> entry : removes.entrySet()) {
                    Set<String> tags = entry.getValue();
                    String group = entry.getKey().trim();
                    if (!group.isEmpty() && tags != null && !tags.isEmpty()) {
                        Set setGroup = (Set) setMap.get(group);
                        if (setGroup != null) {
                            setGroup.removeAll(tags);
                        } else {
                            // This mirrors the add branch: a removal cancels a pending add of the
                            // same tag and drops the add entry once it is empty.
                            Set opposite = (Set) addMap.get(group);
                            if (opposite != null) {
                                opposite.removeAll(tags);
                                if (opposite.isEmpty()) {
                                    addMap.remove(group);
                                }
                            }
                            Set target = (Set) removeMap.get(group);
                            if (target == null) {
                                target = new HashSet();
                                removeMap.put(group, target);
                            }
                            target.addAll(tags);
                        }
                    }
                }
            }
            Map<String, Set<String>> sets = tagGroupsMutation.setTags;
            if (sets != null) {
                for (Map.Entry<String, Set<String>> entry : sets.entrySet()) {
                    Set<String> tags = entry.getValue();
                    String group = entry.getKey().trim();
                    if (!group.isEmpty()) {
                        // A later set replaces an earlier one outright and discards pending adds
                        // and removes for the group. This keeps a group from being in setMap and
                        // in addMap or removeMap at the same time. The tags are copied, so later
                        // merges can change the copy.
                        setMap.put(group, tags != null ? new HashSet(tags) : new HashSet());
                        removeMap.remove(group);
                        addMap.remove(group);
                    }
                }
            }
        }
        ArrayList arrayList = new ArrayList();
        // The set mutation, if there is one, comes first in the result, followed by one mutation
        // holding all remaining adds and removes.
        if (!setMap.isEmpty()) {
            arrayList.add(new TagGroupsMutation((HashMap) null, (HashMap) null, setMap));
        }
        if (!addMap.isEmpty() || !removeMap.isEmpty()) {
            arrayList.add(new TagGroupsMutation(addMap, removeMap, (HashMap) null));
        }
        return arrayList;
    }

    @NonNull
    public static TagGroupsMutation fromJson(@NonNull JsonValue jsonValue) {
        // Each key's value goes through TagUtils.toTagSetMap, which gives null unless the value
        // holds a JsonMap with at least one entry. The constructor then turns that null into an
        // empty map.
        JsonMap jsonMap = jsonValue.w();
        return new TagGroupsMutation(TagUtils.toTagSetMap(jsonMap.get("add")), TagUtils.toTagSetMap(jsonMap.get("remove")), TagUtils.toTagSetMap(jsonMap.get("set")));
    }

    @Override // json.JsonConvertible
    @NonNull
    public final JsonValue toJsonValue() {
        JsonMap jsonMap = JsonMap.EMPTY;
        HashMap hashMap = new HashMap();
        Map<String, Set<String>> adds = this.addTags;
        // Empty maps are never put into hashMap. A non-empty map is put under its key only when
        // its conversion is non-null and m() on the result is false.
        if (!(adds == null || adds.isEmpty())) {
            JsonConvertible converted = JsonValue.Z(adds);
            if (converted == null) {
                hashMap.remove("add");
            } else {
                JsonValue jsonValue = converted.toJsonValue();
                if (jsonValue.m()) {
                    hashMap.remove("add");
                } else {
                    hashMap.put("add", jsonValue);
                }
            }
        }
        Map<String, Set<String>> removes = this.removeTags;
        if (!(removes == null || removes.isEmpty())) {
            JsonConvertible converted2 = JsonValue.Z(removes);
            if (converted2 == null) {
                hashMap.remove("remove");
            } else {
                JsonValue jsonValue2 = converted2.toJsonValue();
                if (jsonValue2.m()) {
                    hashMap.remove("remove");
                } else {
                    hashMap.put("remove", jsonValue2);
                }
            }
        }
        Map<String, Set<String>> sets = this.setTags;
        if (!(sets == null || sets.isEmpty())) {
            JsonConvertible converted3 = JsonValue.Z(sets);
            if (converted3 == null) {
                hashMap.remove("set");
            } else {
                JsonValue jsonValue3 = converted3.toJsonValue();
                if (jsonValue3.m()) {
                    hashMap.remove("set");
                } else {
                    hashMap.put("set", jsonValue3);
                }
            }
        }
        return JsonValue.Z(new JsonMap(hashMap));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TagGroupsMutation.class != obj.getClass()) {
            return false;
        }
        TagGroupsMutation tagGroupsMutation = (TagGroupsMutation) obj;
        // Each map is compared with Map.equals, so the order in which groups or tags were inserted
        // does not matter.
        Map<String, Set<String>> adds = this.addTags;
        if (adds != null) {
            if (!adds.equals(tagGroupsMutation.addTags)) {
                return false;
            }
        } else if (tagGroupsMutation.addTags != null) {
            return false;
        }
        Map<String, Set<String>> removes = this.removeTags;
        if (removes != null) {
            if (!removes.equals(tagGroupsMutation.removeTags)) {
                return false;
            }
        } else if (tagGroupsMutation.removeTags != null) {
            return false;
        }
        Map<String, Set<String>> sets = this.setTags;
        if (sets != null ? !sets.equals(tagGroupsMutation.setTags) : tagGroupsMutation.setTags != null) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int addHash;
        int removeHash;
        Map<String, Set<String>> adds = this.addTags;
        int setHash = 0;
        if (adds != null) {
            addHash = adds.hashCode();
        } else {
            addHash = 0;
        }
        // The three map hashes are combined as (add*31 + remove)*31 + set, which matches equals.
        // For example, hashes of 1, 2 and 3 give (31+2)*31+3 = 1026.
        int partial = addHash * 31;
        Map<String, Set<String>> removes = this.removeTags;
        if (removes != null) {
            removeHash = removes.hashCode();
        } else {
            removeHash = 0;
        }
        int partial2 = (partial + removeHash) * 31;
        Map<String, Set<String>> sets = this.setTags;
        if (sets != null) {
            setHash = sets.hashCode();
        }
        return partial2 + setHash;
    }

    public final String toString() {
        // The builder holds TagGroupsMutation{addTags=..., removeTags=..., setTags= and is then
        // passed to StringBuilders.appendAndBuild with setTags and '}'.
        StringBuilder sb = new StringBuilder("TagGroupsMutation{addTags=");
        sb.append(this.addTags);
        sb.append(", removeTags=");
        sb.append(this.removeTags);
        sb.append(", setTags=");
        return StringBuilders.appendAndBuild(sb, this.setTags, '}');
    }
}
