// Stand-in for the maker's it.elco.whale.privacy.predicates.PredicateFactory: builds the privacy filter of worklist rows.
package it.elco.whale.privacy.predicates;

import java.util.Map;

import com.google.common.base.Predicate;

import it.elco.privacy.exceptions.RichiestaAutorizzazioniException;

public interface PredicateFactory {

	// parameters: the patient's data, the user, the access type and the request's values (see jallaLin.classWk)
	Predicate<Map<String, Object>> getPredicate(Map<String, Object> parameters) throws RichiestaAutorizzazioniException;
}
