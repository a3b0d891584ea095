package de.galronia.app.main
