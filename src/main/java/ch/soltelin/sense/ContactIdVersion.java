/*
 * Serializable pair of a contact id and its version, both starting as empty strings. Lombok
 * generates the accessors, equality and constructors.
 */
package ch.soltelin.sense;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ContactIdVersion implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String id = "";
	private String version = "";

	@Override
	public String toString()
	{
		return "IDVersion(id=" + getId() + ", version=" + getVersion() + ")";
	}
}
