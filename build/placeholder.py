"""Writes a placeholder image for missing art: one solid shape in one colour on a clear ground.

    python3 build/placeholder.py OUT.png RRGGBB [WIDTH HEIGHT] [rect|circle]
"""
import struct, sys, zlib

out, colour = sys.argv[1], sys.argv[2]
w = int(sys.argv[3]) if len(sys.argv) > 3 else 24
h = int(sys.argv[4]) if len(sys.argv) > 4 else w
shape = sys.argv[5] if len(sys.argv) > 5 else "rect"
r, g, b = (int(colour[i:i + 2], 16) for i in (0, 2, 4))
rows = b""
for y in range(h):
    row = b"\0"
    for x in range(w):
        dx, dy = (x + 0.5 - w / 2) / (w / 2), (y + 0.5 - h / 2) / (h / 2)
        inside = shape != "circle" or dx * dx + dy * dy <= 1
        row += bytes((r, g, b, 255)) if inside else b"\0\0\0\0"
    rows += row

def chunk(kind, data):
    return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))

with open(out, "wb") as f:
    f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))
