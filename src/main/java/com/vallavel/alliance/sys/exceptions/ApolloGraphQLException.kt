package com.vallavel.alliance.sys.exceptions

/** A configuration query gave no usable data. */
class ApolloGraphQLException(message: String) : Exception(message)
