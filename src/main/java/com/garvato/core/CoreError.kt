package com.garvato.core

/** An error of the core: its domain and code. */
class CoreError(val domain: Domain, val code: Int) {
    enum class Domain { Auth }

    override fun toString(): String = "CoreError(domain=$domain, code=$code)"
}
