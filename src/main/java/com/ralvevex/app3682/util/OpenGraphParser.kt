package com.ralvevex.app3682.util

/**
 * The Open Graph tags of a web page; a tag the page lacks is null.
 */
class OgTags(val title: String?, val description: String?, val image: String?, val url: String?)

private val META_TAG = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
private val PROPERTY = Regex("(?:property|name)\\s*=\\s*[\"']og:([a-z_:]+)[\"']", RegexOption.IGNORE_CASE)
private val CONTENT = Regex("content\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')", RegexOption.IGNORE_CASE)

/**
 * Reads og:title, og:description, og:image and og:url from this HTML; the first of each wins.
 */
fun String.parseHtmlForOgTags(): OgTags {
    val tags = HashMap<String, String>()
    META_TAG.findAll(this).forEach { meta ->
        val name = PROPERTY.find(meta.value)?.groupValues?.get(1)?.lowercase() ?: return@forEach
        val content = CONTENT.find(meta.value)?.groupValues?.let { it[1].ifEmpty { it[2] } } ?: return@forEach
        tags.getOrPut(name) { content }
    }
    return OgTags(tags["title"], tags["description"], tags["image"], tags["url"])
}
