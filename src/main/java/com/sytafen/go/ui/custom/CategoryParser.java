/*
 * Static helpers that turn a server category tree into menu data: they find the application root
 * category by internal title, rewrite its children in place for anonymous or signed-in users, and
 * pick the bottom tabs plus the more-menu entry. findApplicationCategory picks the kids or regular
 * slug and hands off to findCategoryByInternalTitle, which searches depth-first and then calls
 * prepareAnonymous or prepareUserCategory on the match. prepareCategoriesForMenu works on that
 * rewritten result, and validateGenericMenuResponse reuses the same search to check a menu
 * response. The tree is changed in place, not copied, so a later call sees lists that earlier
 * calls already rewrote.
 */
package com.sytafen.go.ui.custom;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.sytafen.go.R;
import com.sytafen.go.controllers.TranslationController;
import com.sytafen.go.data.model.Category;
import com.sytafen.go.data.model.MenuItems;
import com.sytafen.go.sharedpreferences.ApplicationSharedData;
import com.sytafen.go.utils.UserTypeHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

/**
 * CategoryParser gives helper methods to parse the categories.
 * It helps to add, remove category
 */
public class CategoryParser {

    /**
     * Id set on every login entry built by prepareLoginCategory; each such entry gets this same
     * value.
     */
    private static final int LOGIN_ID = -123;

    /**
     * Private constructor: the class only offers static methods.
     */
    private CategoryParser() {}

    /**
     * True only when the category has a non-empty tag list holding the exact string; a null or
     * empty list gives false.
     */
    public static boolean hasTag(Category category, String tag) {
        List<String> tags = category.getTags();

        return CollectionUtils.isNotEmpty(tags) && tags.contains(tag);
    }

    /**
     * Make bottom menu tabs
     */
    public static List<Category> prepareCategoriesForMenu(List<Category> originPageCategories,
                                                           boolean kidsMode,
                                                           int mMenuTabCount,
                                                           ApplicationSharedData sharedData,
                                                           TranslationController translationController) {

        // The search also rewrites the found root for the current user type before its children
        // are read below.
        Category category = findApplicationCategory(originPageCategories, kidsMode, sharedData, translationController);

        // Null means no category matched the slug, or the match has no children; callers then get
        // null, not an empty list.
        if (category == null || category.getCategories() == null) {
            return null;
        }

        List<Category> mTopLevelCategory = category.getCategories();

        // Keeps top-level children in order, skips search-tagged ones and stops at mMenuTabCount -
        // 1, leaving one slot for the more-menu. Example: with mMenuTabCount 5 and seven
        // non-search children the first four are kept, and the more-menu entry then makes five.
        List<Category> newCategories =
                Stream.of(mTopLevelCategory)
                        .filter(ser -> !ser.containsTag("search"))
                        .limit(mMenuTabCount - 1).collect(Collectors.toList());

        // Searched depth-first through the whole top-level subtree, so the more-menu entry may be
        // nested rather than a direct child.
        Category moreMenuCategory = findFirstCategoryWithTag(mTopLevelCategory, "more-menu");
        // For anonymous users the more-menu's own children are processed: any of them tagged
        // more-menu gets the login entry in front, and their user-only children are removed.
        if (moreMenuCategory != null && sharedData.isAnnonymousUser()) {
            prepareAnonymous(moreMenuCategory, translationController);
        }

        // Added only when the limit left it out; if it is already among the first tabs, the list
        // stays one shorter than mMenuTabCount.
        if (moreMenuCategory != null && !newCategories.contains(moreMenuCategory)) {
            newCategories.add(moreMenuCategory);
        }

        return newCategories;
    }

    /**
     * Chooses the kids or regular slug from UserTypeHelper and searches with the stored anonymous
     * flag, so the match comes back already rewritten for that user type.
     */
    public static Category findApplicationCategory(List<Category> categories,
                                                   boolean kidsMode,
                                                   ApplicationSharedData applicationSharedData,
                                                   TranslationController translationController) {
        if (kidsMode) {
            return findCategoryByInternalTitle(categories,
                    UserTypeHelper.getMenuSlugKids(),
                    applicationSharedData.isAnnonymousUser(), translationController);
        } else {
            return findCategoryByInternalTitle(categories,
                    UserTypeHelper.getMenuSlug(),
                    applicationSharedData.isAnnonymousUser(), translationController);
        }
    }

    /**
     * Depth-first search in list order on internal title; the first match wins and is rewritten in
     * place for anonymous or signed-in use before it is returned. Null when nothing in the tree
     * matches.
     */
    public static Category findCategoryByInternalTitle(List<Category> categories,
                                                       String criteria,
                                                       boolean anonymous,
                                                       TranslationController translationController) {
        Category category = null;
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getInternalTitle().equals(criteria)) {
                if (anonymous) {
                    /*pass through the category for changing*/
                    category = prepareAnonymous(categories.get(i), translationController);
                } else {
                    category = prepareUserCategory(categories.get(i));
                }
                // Stops at the first match on this level; later siblings are not examined.
                break;
            } else if (categories.get(i).getCategories() != null) {
                // Descends only into non-matching nodes that have children; a null result lets the
                // loop try the next sibling.
                category = findCategoryByInternalTitle(categories.get(i).getCategories(), criteria, anonymous, translationController);
                if (category != null) {
                    break;
                }
            }
        }

        return category;
    }

    /**
     * Rewrites each child of category for guests: more-menu children get the login entry first,
     * user-only grandchildren are flagged and dropped, and user-only children are flagged but
     * kept. Returns the same object.
     */
    private static Category prepareAnonymous(Category category, TranslationController translationController) {

        List<Category> newCategories = new ArrayList<>();
        for (Category cat : category.getCategories()) {
            if (cat.containsTag("more-menu")) {
                Category loginCategory = prepareLoginCategory(translationController);
                // Index 0 puts the login entry first; it is added only when contains, which goes
                // through Category.equals, finds none present.
                if (!cat.getCategories().contains(loginCategory)) {
                    cat.getCategories().add(0, loginCategory);
                }
            }
            // A copy is filtered because removing from the list being iterated in the loop below
            // would throw ConcurrentModificationException.
            List<Category> menuTabCategories = new ArrayList<>(cat.getCategories());

            for (Category tabCat : cat.getCategories()) {
                if (tabCat.containsTag("user-only")) {
                    tabCat.setUserOnly(true);
                    menuTabCategories.remove(tabCat);
                }
            }

            cat.setCategories(menuTabCategories);
            // A user-only child stays in the list; it is only flagged.
            boolean hasTag = false;
            for (String tag : cat.getTags()) {
                if (tag.equals("user-only")) {
                    hasTag = true;
                }
            }
            if (hasTag) {
                cat.setUserOnly(true);
            }

            newCategories.add(cat);
        }
        // newCategories is a separate list, so clearing the original first loses nothing, and the
        // same list instance is refilled instead of being replaced.
        category.getCategories().clear();
        category.getCategories().addAll(newCategories);

        return category;
    }

    /**
     * Builds a new login entry on each call, using the translated LOG_TXT01 string as both name
     * and internal title and a single login tag.
     */
    private static Category prepareLoginCategory(TranslationController translationController) {
        Category category = new Category();
        category.setName(translationController.getStringForKeyId(R.string.LOG_TXT01));
        category.setInternalTitle(translationController.getStringForKeyId(R.string.LOG_TXT01));
        List<String> tags = new ArrayList<>();
        tags.add("login");
        category.setTags(tags);
        category.setId(LOGIN_ID);

        return category;
    }

    /**
     * Signed-in variant: guest-only children are flagged and dropped from the list, while
     * user-only grandchildren are only flagged and stay in place. Returns the same object with its
     * child list refilled.
     */
    private static Category prepareUserCategory(Category category) {
        List<Category> newCategories = new ArrayList<>();
        for (Category cat : category.getCategories()) {
            if (cat.containsTag("guest-only")) {
                cat.setUserOnly(true);
            } else {
                newCategories.add(cat);
            }
            /*here we will just mark the category that is for user only*/
            for (Category tabCat : cat.getCategories()) {
                if (tabCat.containsTag("user-only")) {
                    tabCat.setUserOnly(true);
                }
            }
        }

        category.getCategories().clear();
        category.getCategories().addAll(newCategories);

        return category;
    }

    /**
     * Valid only when the response has a root list that holds the regular, non-kids menu slug
     * somewhere; as a side effect the search rewrites the matched category in place.
     */
    public static boolean validateGenericMenuResponse(MenuItems menuItems,
                                                      ApplicationSharedData sharedDataInstance,
                                                      TranslationController translationController) {
        return menuItems != null
                && menuItems.getRoot() != null
                && findCategoryByInternalTitle(menuItems.getRoot(),
                UserTypeHelper.getMenuSlug(),
                UiHelper.isAnnonymousUser(sharedDataInstance), translationController) != null;
    }

    /**
     * True when any tag equals home-layout; a null or empty tag list gives false.
     */
    public static boolean isProvidersHomePage(Category currentCategory) {
        if (currentCategory != null && currentCategory.getTags() != null && currentCategory.getTags().size() > 0) {
            for (String tag : currentCategory.getTags()) {
                if (tag.equals("home-layout")) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isHighlightedProviderCategory(Category externalCategory) {
        return externalCategory.getTags().contains("cp-highlighted");
    }

    /**
     * Depth-first search that returns the first category in list order whose tags contain the tag;
     * nodes with null tags are skipped but their children are still searched. Returns null when
     * none match.
     */
    public static Category findFirstCategoryWithTag(List<Category> categories, String tag) {
        Category category = null;

        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getTags() != null && categories.get(i).getTags().contains(tag)) {
                category = categories.get(i);
                break;
            } else if (categories.get(i).getCategories() != null) {
                // A null result from a subtree leaves category null, so the loop moves on to the
                // next sibling.
                category = findFirstCategoryWithTag(categories.get(i).getCategories(), tag);
            }

            if (category != null) {
                break;
            }
        }

        return category;
    }

    /**
     * True for every category that is neither the more-menu entry nor a login entry; a category
     * with null tags counts as true.
     */
    public static boolean isLocalReplaceCategory(Category category) {
        return !hasTag(category, "more-menu") && !hasTag(category, "login");
    }
}
