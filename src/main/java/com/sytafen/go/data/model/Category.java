/*
 * Models a category that can nest child categories, filled from JSON through Gson's
 * @SerializedName and @Expose mappings and Serializable so it can be passed whole. equals and
 * hashCode work on the same set of fields, including the full child list, so two categories match
 * only if their whole subtrees match. getLogo upgrades the stored logo URL to https when it is
 * read, and the tag helpers query the tag list.
 */
package com.sytafen.go.data.model;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Category implements Serializable {

    /**
     * The JSON key "data" holds the child categories. The list starts empty, so an instance built
     * by either constructor has a list rather than null.
     */
    @SerializedName("data")
    @Expose
    private List<Category> categories = new ArrayList<>();
    @SerializedName("tags")
    private List<String> tags = new ArrayList<>();
    @SerializedName("age_limit")
    @Expose
    private String ageLimit;
    @SerializedName("content_type")
    @Expose
    private String contentType;
    @SerializedName("contentprovider_id")
    @Expose
    private String contentproviderId;
    @SerializedName("cover_type")
    @Expose
    private String coverType;
    @SerializedName("display_order")
    @Expose
    private int displayOrder;
    @SerializedName("is_series")
    @Expose
    private boolean isSeries;
    @SerializedName("is_sorting_locked")
    @Expose
    private boolean isSortingLocked;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Boxed, so an absent id stays null. equals treats two null ids as matching.
     */
    @Expose
    private Integer id;
    @Expose
    @SerializedName("internalName")
    private String internalTitle;
    @Expose
    private String logoUrl;
    @Expose
    private String name;

    /**
     * Carries neither annotation and is left out of equals and hashCode, so two categories that
     * differ only in this flag compare equal.
     */
    private boolean isUserOnly;
    public Category(){
    }

    /**
     * Every other field keeps its default, so this instance equals another only when that one has
     * the same id and default values everywhere else, including an empty child list.
     */
    public Category(Integer id){
        this.id = id;
    }

    /**
     * Compares every field except type, tags and isUserOnly. The child lists are compared with
     * List.equals, which calls each child's equals in turn, so a deep tree is walked in full. For
     * example, two categories with id 5 but display orders 1 and 2 are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Category category = (Category) o;

        if (displayOrder != category.displayOrder) {
            return false;
        }
        if (isSeries != category.isSeries) {
            return false;
        }
        if (isSortingLocked != category.isSortingLocked) {
            return false;
        }
        if (ageLimit != null ? !ageLimit.equals(category.ageLimit) : category.ageLimit != null) {
            return false;
        }
        if (categories != null ? !categories.equals(category.categories) : category.categories != null) {
            return false;
        }
        if (contentType != null ? !contentType.equals(category.contentType) : category.contentType != null) {
            return false;
        }
        if (contentproviderId != null ? !contentproviderId.equals(category.contentproviderId) : category.contentproviderId != null) {
            return false;
        }
        if (coverType != null ? !coverType.equals(category.coverType) : category.coverType != null) {
            return false;
        }
        if (id != null ? !id.equals(category.id) : category.id != null) {
            return false;
        }
        if (internalTitle != null ? !internalTitle.equals(category.internalTitle) : category.internalTitle != null) {
            return false;
        }
        if (logoUrl != null ? !logoUrl.equals(category.logoUrl) : category.logoUrl != null) {
            return false;
        }
        return name != null ? name.equals(category.name) : category.name == null;

    }

    /**
     * Folds in the same fields that equals compares, multiplying by 31 at each step, so equal
     * categories give equal hashes. The fields are mutable, so changing one after using the
     * category as a HashMap key or HashSet element changes its hash.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (internalTitle != null ? internalTitle.hashCode() : 0);
        result = 31 * result + displayOrder;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (isSeries ? 1 : 0);
        result = 31 * result + (isSortingLocked ? 1 : 0);
        result = 31 * result + (categories != null ? categories.hashCode() : 0);
        result = 31 * result + (ageLimit != null ? ageLimit.hashCode() : 0);
        result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
        result = 31 * result + (coverType != null ? coverType.hashCode() : 0);
        result = 31 * result + (contentproviderId != null ? contentproviderId.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        return result;
    }

    public String getAgeLimit(){
        return ageLimit;
    }

    public void setAgeLimit( String ageLimit){
        this.ageLimit = ageLimit;
    }

    public List<Category> getCategories(){
        return categories;
    }

    public void setCategories(List<Category> categories){
        this.categories = categories;
    }

    public String getContentType(){
        return contentType;
    }

    public void setContentType(String contentType){
        this.contentType = contentType;
    }

    public String getContentproviderId(){
        return contentproviderId;
    }

    public void setContentproviderId(String contentproviderId){
        this.contentproviderId = contentproviderId;
    }

    public String getCoverType(){
        return coverType;
    }

    public void setCoverType(String coverType){
        this.coverType = coverType;
    }

    public int getDisplayOrder(){
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder){
        this.displayOrder = displayOrder;
    }

    public Integer getId(){
        return id;
    }

    public void setId(Integer id){
        this.id = id;
    }

    public String getInternalTitle() {
        return internalTitle;
    }

    public void setInternalTitle(String internalTitle) {
        this.internalTitle = internalTitle;
    }

    public String getLogo(){
        return (logoUrl!=null) ? logoUrl.replace("http://", "https://") : null;
    }

    /**
     * Stores the URL exactly as given. The https rewrite happens only in getLogo, and equals
     * compares this raw value.
     */
    public void setLogo(String logo){
        this.logoUrl = logo;
    }

    public String getName(){
        return name;
    }

    public void setName(String name){
        this.name = name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getType(){
        return type;
    }

    public boolean isIsSeries() {
        return isSeries;
    }

    public void setIsSeries(boolean isSeries) {
        this.isSeries = isSeries;
    }

    public boolean isIsSortingLocked() {
        return isSortingLocked;
    }

    public void setIsSortingLocked(boolean isSortingLocked) {
        this.isSortingLocked = isSortingLocked;
    }

    /**
     * Returns false instead of throwing when setTags has set the list to null.
     */
    public boolean containsTag(String tag) {
        if (tags != null) {
            return tags.contains(tag);
        } else {
            return false;
        }
    }

    /**
     * Maps each tag to a string, collects the results into a list, streams that list again and
     * joins the items with ", ". For example, tags [a, b] give "a, b" and an empty list gives "".
     */
    public String getTagsAsString() {
        return Stream.of(Stream.of(tags).map(s -> s.toString()).toList()).map(Object::toString).collect(Collectors.joining(", "));
    }

    public boolean isUserOnly() {
        return isUserOnly;
    }

    public void setUserOnly(boolean userOnly) {
        isUserOnly = userOnly;
    }
}
