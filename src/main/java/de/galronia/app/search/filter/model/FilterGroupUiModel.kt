package de.galronia.app.search.filter.model
