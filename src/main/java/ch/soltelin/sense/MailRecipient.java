package ch.soltelin.sense;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MailRecipient extends MailObject {
	private static final long serialVersionUID = 3656456522313578905L;
	private String name = "";
	private String mail = "";

	public MailRecipient() {
	}

	public MailRecipient(String name) {
		this.name = name;
	}

	public MailRecipient(String name, String mail) {
		this.name = name;
		this.mail = mail;
	}

	@Override
	public String toString() {
		return "PIMMailRecipient(name=" + getName() + ", mail=" + getMail() + ")";
	}

	/**
	 * We consider a recipient to be similar to another if <br/>
	 * <ul>
	 * <li>the names are equal (ignore case)</li>
	 * <li>the mail addresses are equal</li>
	 * <li>any combination of the two (name-mail) matches</li>
	 * </ul>
	 */
	public boolean isSimilar(MailRecipient other) {
		// All four checks ignore case, including the mail-to-mail one. String.valueOf turns a null
		// field into "null". Two recipients that both keep the default empty mail count as
		// similar. A null other throws.
		return String.valueOf(mail).equalsIgnoreCase(other.getMail())
				|| String.valueOf(name).equalsIgnoreCase(other.getName())
				|| String.valueOf(mail).equalsIgnoreCase(other.getName())
				|| String.valueOf(name).equalsIgnoreCase(other.getMail());
	}
}
