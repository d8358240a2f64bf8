/*
 * Robolectric tests of browsing the shop: nested categories, paged product loading and the search
 * box that filters loaded products. Screens are opened through ShopDrive.tap, which waits for a
 * new fragment and settles for 500 ms before returning it.
 */
package com.ralvevex.app3682.shop

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app3682.R
import com.ralvevex.app3682.model.settings.NavigationItem
import com.ralvevex.app3682.testing.Drive
import com.ralvevex.app3682.view.AnimatedSearchView
import com.ralvevex.app3682.testing.Launch
import com.ralvevex.app3682.testing.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShopBrowseTest {
    @get:Rule val server = TestServer()

    @Test fun categoriesLeadToSubcategoriesAndTheirProducts() {
        val menu = Launch.menu()
        val top = Launch.open(menu, NavigationItem.MenuType.SHOP)
        // Waiting for row 2 ensures all three top categories are laid out before their texts are
        // read.
        ShopDrive.row(top, 2)
        assertTrue(ShopDrive.texts(top).containsAll(listOf("Drinks", "Cakes", "Beans")))
        val drinks = ShopDrive.tap(menu, 0)
        ShopDrive.row(drinks, 1)
        assertTrue(ShopDrive.texts(drinks).containsAll(listOf("Coffee", "Tea")))
        val coffee = ShopDrive.tap(menu, 0)
        ShopDrive.row(coffee, 2)
        // Filtering to four known names keeps the shown order; Earl grey must not appear among the
        // coffees.
        assertEquals(listOf("Flat white", "Cappuccino", "Iced latte"), ShopDrive.texts(coffee).filter { it in setOf("Flat white", "Cappuccino", "Iced latte", "Earl grey") })
    }

    @Test fun scrollingToTheEndLoadsTheNextPage() {
        val menu = Launch.menu()
        Launch.open(menu, NavigationItem.MenuType.SHOP)
        val list = ShopDrive.tap(menu, 2).requireView().findViewById<RecyclerView>(R.id.recycler)
        // The first page of Beans loads 10 products.
        assertTrue(Drive.until { list.adapter?.itemCount == 10 })
        list.scrollToPosition(9)
        // Scrolling to the last loaded position, 9, fetches the next page, bringing the count to
        // 13.
        assertTrue(Drive.until { list.adapter!!.itemCount == 13 })
    }

    @Test fun searchFiltersTheLoadedProducts() {
        val menu = Launch.menu()
        Launch.open(menu, NavigationItem.MenuType.SHOP)
        val beans = ShopDrive.tap(menu, 2)
        ShopDrive.row(beans, 0)
        val search = beans.requireView().findViewById<AnimatedSearchView>(R.id.animated_search_view)
        search.open()
        // The text field is taken from child 0 of the search view, or else from the first EditText
        // among its children.
        val query = search.getChildAt(0) as? EditText ?: (0 until search.childCount).map { search.getChildAt(it) }.filterIsInstance<EditText>().first()
        query.setText("guji")
        // "guji" hides House blend while keeping Ethiopia Guji.
        assertTrue(Drive.until { "House blend 250 g" !in ShopDrive.texts(beans) })
        assertTrue(ShopDrive.texts(beans).contains("Ethiopia Guji 250 g"))
        // the query's case does not matter
        query.setText("GUJI")
        // A fixed settle is used because the expected text is already shown, so an until would
        // return at once.
        Drive.settle(500)
        assertTrue(ShopDrive.texts(beans).contains("Ethiopia Guji 250 g"))
    }
}
