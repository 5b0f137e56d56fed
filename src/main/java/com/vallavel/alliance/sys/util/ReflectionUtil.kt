package com.vallavel.alliance.sys.util

import android.net.Uri

/**
 * Fills `{key.property...}` placeholders in a string from objects given by key, reading each
 * property through its getter (or map entry). Placeholders whose key is not given stay as written.
 */
object ReflectionUtil {
    /**
     * Needs at least one dot: `{user.email}` matches, a bare `{name}` does not.
     */
    private val PARAMETER = Regex("\\{([A-Za-z_]\\w*(?:\\.[A-Za-z_]\\w*)+)\\}")

    /** Whether [string] holds placeholders, and their paths (e.g. `user.email`). */
    fun needToResolveParameters(string: String): Pair<Boolean, List<String>> {
        val parameters = PARAMETER.findAll(string).map { it.groupValues[1] }.toList()
        return Pair(parameters.isNotEmpty(), parameters)
    }

    /** Resolved values are URL-encoded; a missing value resolves to an empty string. */
    fun resolveParametersInString(string: String, keyData: Map<String, Any?>): String =
        PARAMETER.replace(string) { match ->
            val path = match.groupValues[1].split('.')
            // Unknown keys stay verbatim; a known key whose value is null resolves to empty.
            if (!keyData.containsKey(path[0])) return@replace match.value
            // A null or missing property anywhere along the path makes the whole value null.
            val value = path.drop(1).fold(keyData[path[0]]) { obj, name -> obj?.let { readProperty(it, name) } }
            Uri.encode(value?.toString().orEmpty())
        }

    private fun readProperty(obj: Any, name: String): Any? {
        if (obj is Map<*, *>) return obj[name]
        val capitalized = name.replaceFirstChar { it.uppercaseChar() }
        // Only public methods are searched, so a property without a public getter resolves to
        // empty.
        val getter = obj.javaClass.methods.firstOrNull {
            it.parameterCount == 0 && it.name in listOf("get$capitalized", "is$capitalized", name)
        }
        return getter?.invoke(obj)
    }
}
