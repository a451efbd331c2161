/*
 * Holds a nullable, mutable list of Organization objects on top of CommonBean.
 */
package com.elrinix.app.podcast.model.json

import com.elrinix.app.podcast.model.Organization

data class OrganizationResults(var list: ArrayList<Organization>? = null) : CommonBean()
