package no.teltalor.oyetoyan.plugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A generic bean implementation of security-relevant terms;
 * used as a value in the key-value pair in the map implementation
 *
 */
public final class SecurityDescription {
	/**
	 * Lists keep insertion order and duplicates.
	 */
	private List<String> securityProperty;
	private List<String> securityThreats;
	/**
	 * Keyed by id: adding a message under an existing id replaces the old one.
	 */
	private Map<String, String> message;
	
	/**
	 * Since the class is final, only code in this package can create or fill an instance.
	 */
	protected SecurityDescription(){
		securityProperty = new ArrayList<>();
		securityThreats = new ArrayList<>();
		message = new HashMap<>();
	}
	/**
	 * Set target security property of an entry e.g. accountability, integrity, etc
	 */
	@SuppressWarnings("unused")
	protected void addSecurityProperty(String property){ securityProperty.add(property);}
	/**
	 * Set security threat associated with an entry e.g. privacy, cross-site scripting
	 */
	@SuppressWarnings("unused")
	protected void addSecurityThreat(String threat){ securityThreats.add(threat);}
	/**
	 * Set message to be used to describe an entry
	 */
	protected void addMessage(String id,String message){ this.message.put(id, message);}
	
	/**
	 * Get list of respective security property concerned by an entry
	 */
	protected List<String> getSecurityProperty(){ return Collections.unmodifiableList(securityProperty);}
	/**
	 * Get list of respective security threats concerned by an entry, if any
	 */
	protected List<String> getSecurityThreats(){ return Collections.unmodifiableList(securityThreats);}
	/**
	 * Get message to be used to describe an entry
	 */
	protected Map<String, String> getMessage() { return message;}
}
