package countrycode

import app.domain.misc.SelectedCountryCodeProvider

/** The code of the shop country the user selected (the help screen's country configuration). */
class GetSelectedCountryCodeUseCase(val repository: SelectedCountryCodeProvider)
